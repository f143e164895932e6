/*
 * Success or failure of a customer code lookup by CustomerDownloadTask.
 */
package unnamed;

public enum CustomerDownloadResult {
    FAILED,
    SUCCESS
}
