/*
 * Try-again handler for the generic failure dialog: it dismisses the dialog, then posts a
 * FailedRetryRunnable that reruns the home activity's version check.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

class FailedDialogListener implements DialogInterface.OnClickListener {
    final UpdateResultHandler resultHandler;

    FailedDialogListener(UpdateResultHandler handler) {
        this.resultHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Handler().post(new FailedRetryRunnable(this));
    }
}
