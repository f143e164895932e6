/*
 * Outcome of a clicker save, passed from ClickerSaveTask to the activity.
 */
package unnamed;

public enum SaveResult {
    FAILED,
    SUCCESS
}
