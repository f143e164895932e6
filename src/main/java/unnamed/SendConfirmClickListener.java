/*
 * Positive button of the send confirmation dialog. It first cancels any pending or running send
 * task. It then builds request parameters from the selected lecture, the saved university URL and
 * student number, and the chosen turn and answer. Finally it starts a new ClickerSaveTask and
 * shows a progress dialog that cannot be cancelled.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Pair;

import com.elvinex.Attendance.Activity.SclickerActivity;
import com.elvinex.Attendance.R;

import java.util.HashMap;

class SendConfirmClickListener implements DialogInterface.OnClickListener {

    /**
     * These are 0-based positions from SclickerSendClickListener; they are sent as 1-based
     * numbers.
     */
    final int turnIndex;
    final int answerIndex;
    final SclickerSendClickListener owner;

    SendConfirmClickListener(SclickerSendClickListener owner, int turnIndex, int answerIndex){
        this.owner = owner;
        this.turnIndex = turnIndex;
        this.answerIndex = answerIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SclickerActivity.getSendTask(owner.activity) != null && (SclickerActivity.getSendTask(owner.activity).getStatus() == AsyncTask.Status.PENDING || SclickerActivity.getSendTask(owner.activity).getStatus() == AsyncTask.Status.RUNNING)) {
            SclickerActivity.getSendTask(owner.activity).cancel(true);
        }
        // A lecture must already have been selected. lecture_no and class_no must be Integers, or
        // the cast fails.
        final HashMap<String, Object> selectedLecture = SclickerActivity.getSelectedLecture(owner.activity).getValues();
        final String lectureNo = Integer.toString((Integer) selectedLecture.get("lecture_no"));
        final String classNo = Integer.toString((Integer) selectedLecture.get("class_no"));
        final String univUrl = UniversityPreferences.getInstance(owner.activity).getUniversityUrl();
        final String studentNo = UserPreferences.getInstance(owner.activity).getSNumber();
        // For example, turnIndex 0 becomes "1" and answerIndex 3 becomes "4".
        final String selectTurnString = Integer.toString(turnIndex + 1);
        final String checkedAnswerString = Integer.toString(answerIndex + 1);
        // The new task replaces the stored one, so an earlier task cancelled above can no longer
        // be reached through the activity.
        SclickerActivity.setSendTask(owner.activity, new ClickerSaveTask(owner.activity, univUrl));
        // The parameters are passed as key/value pairs under the keys lno, sno, cno, order and
        // number.
        SclickerActivity.getSendTask(owner.activity).execute(
                new Pair<String, Object>("lno", lectureNo),
                new Pair<String, Object>("sno", studentNo),
                new Pair<String, Object>("cno", classNo),
                new Pair<String, Object>("order", selectTurnString),
                new Pair<String, Object>("number", checkedAnswerString)
        );
        SclickerActivity.setProgressDialog(
                owner.activity, ProgressDialog.show(
                        owner.activity,
                        owner.activity.getString(R.string.sending),
                        owner.activity.getString(R.string.waiting)
                )
        );
        // Back press cannot close this dialog, so it closes only when code dismisses it.
        SclickerActivity.getProgressDialog(owner.activity).setCancelable(false);
    }
}
