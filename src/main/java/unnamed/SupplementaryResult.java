/*
 * Success or failure of loading the supplementary attendance list.
 */
package unnamed;

public enum SupplementaryResult {
    FAILED,
    SUCCESS
}
