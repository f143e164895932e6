/*
 * Lists the outcomes that LogUploadTask reports: ERROR when nothing was tried, and FAILED when no
 * entry was confirmed.
 */
package unnamed;

public enum UploadResult {
	ERROR,
    FAILED,
    PARTIAL_SUCCESS,
    SUCCESS,
}
