/*
 * Implemented by the activity that starts a LogUploadTask; the task casts that activity to this
 * type and delivers the UploadResult on the main thread.
 */
package unnamed;

public interface UploadResultListener {
	public abstract void onSendResult(UploadResult result);
}
