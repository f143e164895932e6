/*
 * Handles the insert button on the pop quiz screen. It hides the keyboard and saves the typed memo
 * on the activity, then either warns that nothing was entered or starts an insert task behind a
 * progress dialog. Any earlier insert task that is still pending or running is cancelled before a
 * new task replaces it. Taps from other view ids are ignored.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.elvinex.Attendance.Activity.LecturePopQuizActivity;
import com.elvinex.Attendance.R;

public class PopQuizClickListener implements View.OnClickListener
{
    final LecturePopQuizActivity activity;

    public PopQuizClickListener(LecturePopQuizActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.insertButton:
            {
                EditText editText = (EditText) LecturePopQuizActivity.getInsertLayout(this.activity).findViewById(R.id.insertEditText);
                ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // The memo is stored before validation, so even an empty entry overwrites the
                // previous memo.
                LecturePopQuizActivity.setMemo(this.activity, editText.getText().toString());
                // Only null or zero-length text is rejected; a single space counts as input and is
                // sent.
                if (TextUtils.isEmpty(LecturePopQuizActivity.getMemo(this.activity)))
                {
                    Toast.makeText(this.activity, this.activity.getString(R.string.no_insert_data), Toast.LENGTH_SHORT).show();
                } else
                {
                    if ((LecturePopQuizActivity.getInsertTask(this.activity) != null) && ((LecturePopQuizActivity.getInsertTask(this.activity).getStatus() == AsyncTask.Status.PENDING) || (LecturePopQuizActivity.getInsertTask(this.activity).getStatus() == AsyncTask.Status.RUNNING)))
                    {
                        LecturePopQuizActivity.getInsertTask(this.activity).cancel(true);
                    }

                    // A new task is built for every insert, because an AsyncTask instance can be
                    // executed only once.
                    LecturePopQuizActivity.setInsertTask(this.activity, new LecturePopQuizTask(this.activity));
                    LecturePopQuizActivity.getInsertTask(this.activity).execute(new LecturePopQuizRequest[] {LecturePopQuizRequest.LECTURE_POP_QUIZ_INSERT_REQUEST});

                    // The dialog is shown right after execute; the task's result is delivered
                    // later on the main thread, so the dialog is already set by then.
                    LecturePopQuizActivity.setProgressDialog(this.activity, ProgressDialog.show(this.activity, this.activity.getString(R.string.insert), this.activity.getString(R.string.lecture_pop_quiz_list_insert) + "\n" + this.activity.getString(R.string.waiting)));
                }

                break;
            }
        }
    }
}
