/*
 * Success or failure of a settings request, returned to SettingActivity callbacks.
 */
package unnamed;

public enum SettingResult {
    FAILED,
    SUCCESS
}
