package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.elvinex.Attendance.Activity.SclickerActivity;
import com.elvinex.Attendance.R;

/**
 * Opening a lecture slides to the next view and resets the toggle group so its first entry is
 * checked.
 */
public class SclickerItemClickListener implements AdapterView.OnItemClickListener {
    final SclickerActivity activity;

    public SclickerItemClickListener(SclickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SclickerActivity.setSelectedLecture(activity, (LectureItem) SclickerActivity.getLectureAdapter(activity).getItem(position));
        /**
         * AnimationXML 로드
         */
        SclickerActivity.getViewFlipper(activity).setInAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.in_view_push));
        SclickerActivity.getViewFlipper(activity).setOutAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.out_view_push));
        SclickerActivity.getViewFlipper(activity).showNext();
        //toggle button 선택정보 초기화...
        ToggleButton initToggle = (ToggleButton) SclickerActivity.getChoiceButtons(activity).valueAt(0);
        // The id is stored before the loop so the loop skips exactly this button.
        SclickerActivity.setSelectedIndex(activity, initToggle.getId());
        initToggle.setChecked(true);
        // Walks by index but reads by key, because button ids are not indices.
        for (int index = 0; index < SclickerActivity.getChoiceButtons(activity).size(); index++) {
            int buttonId = SclickerActivity.getChoiceButtons(activity).keyAt(index);
            ToggleButton btn = (ToggleButton) SclickerActivity.getChoiceButtons(activity).get(buttonId);

            if (buttonId != SclickerActivity.getSelectedIndex(activity)) {
                btn.setChecked(false);
            }
        }
    }
}
