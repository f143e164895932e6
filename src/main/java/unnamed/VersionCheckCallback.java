/*
 * Single-method callback that receives a LoaderResult when the check completes.
 */
package unnamed;

public interface VersionCheckCallback {
	void onResult(LoaderResult loaderResult);
}
