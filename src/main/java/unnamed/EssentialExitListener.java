/*
 * Dialog button handler that closes the dialog and then finishes the activity it was built with,
 * whichever button was pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class EssentialExitListener implements DialogInterface.OnClickListener {
	final Activity activity;

	EssentialExitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		this.activity.finish();
	}
}
