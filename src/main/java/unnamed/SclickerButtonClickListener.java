package unnamed;

import android.view.View;
import android.widget.ToggleButton;

import com.elvinex.Attendance.Activity.SclickerActivity;

/**
 * button Click Listener
 */
public class SclickerButtonClickListener implements View.OnClickListener {
    final SclickerActivity activity;

    public SclickerButtonClickListener(SclickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Store the tapped id first; the loop then unchecks every other key, so only one button
        // stays checked.
        SclickerActivity.setSelectedIndex(activity, view.getId());
        //현재 버튼의 체크를 해줌
        //이전 버튼의 체크상태 지워줌
        ((ToggleButton) SclickerActivity.getChoiceButtons(activity).get(SclickerActivity.getSelectedIndex(activity))).setChecked(true);
        for (int index = 0; index < SclickerActivity.getChoiceButtons(activity).size(); index++) {
            int buttonId = SclickerActivity.getChoiceButtons(activity).keyAt(index);
            ToggleButton btn = (ToggleButton) SclickerActivity.getChoiceButtons(activity).get(buttonId);

            if (buttonId != SclickerActivity.getSelectedIndex(activity)) {
                btn.setChecked(false);
            }
        }
    }
}
