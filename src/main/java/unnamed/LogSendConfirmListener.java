/*
 * Dialog click handler that passes the stored activity and SparseArray of entries to
 * LogSender.sendLogs each time its button is pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.SparseArray;

/**
 * Positive-button handler. The boolean returned by sendLogs is ignored here.
 */
final class LogSendConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final SparseArray<String> entries;

    LogSendConfirmListener(Activity activity, SparseArray<String> entries) {
        super();
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same entries object is passed on every click, so a second press calls sendLogs again
        // with it.
        LogSender.sendLogs(this.activity, this.entries);
    }
}
