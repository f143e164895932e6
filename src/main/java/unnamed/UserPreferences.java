/*
 * Stores the user's ID, password, phone number, lecture year and term, student number, name and
 * server-saved GCM token in the private "UserData" preferences file through one shared accessor.
 * getInstance rebinds the context and preferences on each call and must be called before the
 * others. Setters write asynchronously with apply, and getters return null for missing keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreference는 사용자 정보를 저장할 때 사용한다. */

public class UserPreferences {
    private SharedPreferences preferences;
    private Context context;

    private static UserPreferences instance;
    private UserPreferences() {
    }

    public static UserPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UserPreferences();
        }

        // The application context is held instead of the caller's, so repeated calls from
        // short-lived components do not keep them referenced.
        instance.context = context.getApplicationContext();
        instance.preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return instance;
    }


    public String getUserId() {
        return preferences.getString("UserID", null);
    }

    public void setUserId(String userId) {
        preferences.edit().putString("UserID", userId).apply();
    }

    public String getUserPassword() {
        return preferences.getString("UserPassword", null);
    }

    public void setUserPassword(String userPassword) {
        preferences.edit().putString("UserPassword", userPassword).apply();
    }

    public String getUserPhoneNumber() {
        return preferences.getString("UserPhoneNumber", null);
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        preferences.edit().putString("UserPhoneNumber", userPhoneNumber).apply();
    }

    public String getLectureYear() {
        return preferences.getString("LectureYear", null);
    }

    public void setLectureYear(String year) {
        preferences.edit().putString("LectureYear", year).apply();
    }

    public String getSNumber() {
        // Returns null when no student number is stored; the notice fragments pass this straight
        // to their loaders.
        return preferences.getString("SNumber", null);
    }

    public void setSNumber(String SNumber) {
        preferences.edit().putString("SNumber", SNumber).apply();
    }

    public String getLectureTerm() {
        return preferences.getString("LectureTerm", null);
    }

    public void setLectureTerm(String lectureTerm) {
        preferences.edit().putString("LectureTerm", lectureTerm).apply();
    }


    public String getStudentName() {
        return preferences.getString("StudentName", null);
    }

    public void setStudentName(String studentName) {
        preferences.edit().putString("StudentName", studentName).apply();
    }


    public String getServerSavedGcmToken() {
        // Getter and setter share this key literal, so changing it in one alone would lose the
        // stored token.
        return preferences.getString("ServerSavedGCDRegistrationToken", null);
    }

    public void setServerSavedGcmToken(String serverSavedGcmToken) {
        preferences.edit().putString("ServerSavedGCDRegistrationToken", serverSavedGcmToken).apply();
    }



    // 저장된 사용자 정보를 모두 삭제
    public void clearAll() {
        // Clears every user key in this file; apply makes the removal asynchronous, though reads
        // on this preferences object see it at once.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

}
