/*
 * Close-button handler for the optional upgrade dialog: it dismisses the dialog and posts an
 * UpdateDialogPostRunnable, so pending logs are sent next.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

class UpdateDialogListener implements DialogInterface.OnClickListener {
    final UpdateResultHandler handler;

    UpdateDialogListener(UpdateResultHandler resultHandler) {
        this.handler = resultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Handler().post(new UpdateDialogPostRunnable(this));
    }
}
