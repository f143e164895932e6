/*
 * Chooses which operation SettingRequestTask runs and which callback receives its result.
 */
package unnamed;

public enum SettingRequest {
    LOGIN_REQUEST,
    PHONE_INIT_REQUEST
}
