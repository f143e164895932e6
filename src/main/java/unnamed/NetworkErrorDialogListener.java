/*
 * Try-again handler for the network error dialog: it dismisses the dialog and posts a
 * NetworkErrorRetryRunnable that reruns the home activity's version check.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
    final UpdateResultHandler resultHandler;

    NetworkErrorDialogListener(UpdateResultHandler handler) {
        this.resultHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Handler().post(new NetworkErrorRetryRunnable(this));
    }
}
