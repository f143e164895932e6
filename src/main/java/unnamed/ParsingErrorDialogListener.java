/*
 * Try-again handler for the parsing error dialog: it dismisses the dialog and posts a
 * ParsingErrorRetryRunnable that reruns the home activity's version check.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

class ParsingErrorDialogListener implements DialogInterface.OnClickListener {
    final UpdateResultHandler resultHandler;

    ParsingErrorDialogListener(UpdateResultHandler handler) {
        this.resultHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Handler().post(new ParsingErrorRetryRunnable(this));
    }
}
