/*
 * Click handler for a dialog that dismisses it and finishes its stored activity, ignoring which
 * button was pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class GenericExitListener implements DialogInterface.OnClickListener {
	final Activity activity;

	GenericExitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		this.activity.finish();
	}
}
