/*
 * Negative button of the send confirmation dialog: it closes the dialog and sends nothing.
 */
package unnamed;

import android.content.DialogInterface;

class SendCancelClickListener implements DialogInterface.OnClickListener {

    final SclickerSendClickListener owner;

    SendCancelClickListener(SclickerSendClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
