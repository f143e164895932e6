package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Store button of the update dialog: opens this app's page in the store.
 */
class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final UpdateResultHandler handler;

    UpgradeConfirmListener(UpdateResultHandler resultHandler) {
        this.handler = resultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + handler.activity.getPackageName())));
    }
}
