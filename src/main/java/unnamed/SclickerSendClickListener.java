/*
 * Validates a clicker answer before sending. A turn and an answer must both be chosen, and each
 * chosen button id is mapped to its position in the activity's button maps. A confirmation dialog
 * then shows both as 1-based numbers. Yes hands the 0-based positions to SendConfirmClickListener,
 * which starts the send, and No just dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.elvinex.Attendance.Activity.SclickerActivity;
import com.elvinex.Attendance.R;

/**
 * sendButton Click Listener
 */
public class SclickerSendClickListener implements View.OnClickListener {

    final SclickerActivity activity;

    public SclickerSendClickListener(SclickerActivity activity) {
        this.activity = activity;
    }


    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        /**
         * 회차선택을 하지 안았을 때
         */
        if (SclickerActivity.getSelectedIndex(activity) == 0) {
            // A selected index of 0 means no turn has been chosen; the value otherwise holds a
            // turn button's view id.
            Toast.makeText(
                    activity,
                    activity.getString(R.string.no_turn),
                    Toast.LENGTH_SHORT
            ).show();

        } else {
            // The answer is taken from the id of the view this listener is attached to. A view
            // with id 0 is treated as no answer.
            SclickerActivity.setSelectedAnswer(activity, view.getId());

            if (SclickerActivity.getSelectedAnswer(activity) == 0) {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.no_answer),
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                // id들이 index가 아니므로 indexOfKey Select
                final int selectTurn = SclickerActivity.getChoiceButtons(activity).indexOfKey(SclickerActivity.getSelectedIndex(activity));
                // indexOfKey gives the id's position among the map's keys, or a negative value if
                // the id is absent. For example, with answer ids 100, 101 and 102, clicking 101
                // gives 1.
                final int checkedAnswer = SclickerActivity.getAnswerButtons(activity).indexOfKey(SclickerActivity.getSelectedAnswer(activity));
                // Both ids must be found in their maps; otherwise the combined warning toast is
                // shown.
                if ((selectTurn > -1) && (checkedAnswer > -1)) {
                    AlertDialog.Builder confirmDialog = new AlertDialog.Builder(activity);
                    // With selectTurn 0 and checkedAnswer 2, the message starts "1회차 3", followed
                    // by the send_answer text.
                    confirmDialog.setMessage(
                            Integer.toString(selectTurn + 1) +
                                    "회차 " +
                                    Integer.toString(checkedAnswer + 1) +
                                    activity.getString(R.string.send_answer));
                    confirmDialog.setPositiveButton(
                            activity.getString(R.string.yes),
                            new SendConfirmClickListener(this, selectTurn, checkedAnswer)
                    );
                    confirmDialog.setNegativeButton(activity.getString(R.string.no), new SendCancelClickListener(this));
                    // Back press or an outside touch closes the dialog without sending.
                    confirmDialog.setCancelable(true);
                    confirmDialog.create().show();
                } else {
                    Toast.makeText(
                            activity,
                            activity.getString(R.string.no_turn_and_no_answer),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        }
    }
}
