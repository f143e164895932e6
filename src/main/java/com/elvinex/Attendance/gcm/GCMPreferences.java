/*
 * String keys shared by the GCM code: one names a preference flag and the other a broadcast
 * action.
 */
package com.elvinex.Attendance.gcm;

//Holder of preferences keys
public class GCMPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
