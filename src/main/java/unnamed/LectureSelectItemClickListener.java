package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.elvinex.Attendance.Activity.LectureSelectActivity;

/**
 * Makes the tapped lecture the only checked item, both in the sectioned weekday list and in the
 * flat list of the else branch.
 */
public class LectureSelectItemClickListener implements AdapterView.OnItemClickListener {

    final LectureSelectActivity activity;

    public LectureSelectItemClickListener(LectureSelectActivity activity) {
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
        /**
         * 이전 강의 선택 정보 초기화
         */
        LectureSelectActivity.setCurrentLecture(activity, null);

        // In this branch the adapter is treated as a SectionedAdapter; the else branch walks it as
        // one flat list.
        if (!LectureSelectActivity.isSupplementary(activity)) {

            // Only rows of view type 1 are lectures; taps on other rows stop after the reset
            // above.
            if (LectureSelectActivity.getAdapter(activity).getItemViewType(position) == 1) {
                /**
                 * 선택한 강의 정보 가져오기
                 */
                Weekday[] weekday = Weekday.values();
                LectureSelectActivity.setCurrentLecture(activity, (LectureItem) LectureSelectActivity.getAdapter(activity).getItem(position));

                /**
                 * AdapterView는 현재 selectAdapter에 연결되어 있기 때문에 섹션 부분에 클릭된 아이템이 있을 시, 바로 아래에서
                 * 선택된 아이템을 찾지 못함. getSection()을 이용하여 선택된 요일 아래에 연결된 AdapterView를 찾는다면 찾을 수 있는 LectureInfo 객체는
                 * 선택된 객체와 일치하는 주소를 가지고 있으므로 빠르게 검색할 수 있다.
                 */

                for (Weekday day : weekday) {
                    // Every weekday label must map to a LectureSelectAdapter section, or the cast
                    // fails.
                    LectureSelectAdapter tempAdapter = (LectureSelectAdapter) ((SectionedAdapter) LectureSelectActivity.getAdapter(activity)).getSection(day.getLabel());
                    int count = tempAdapter.getCount();
                    for (int index = 0; index < count; index++) {
                        LectureItem lectureItem = (LectureItem) tempAdapter.getItem(index);
                        // Every item not equal to the selection is unchecked, so a check left in
                        // another weekday is cleared too.
                        if (LectureSelectActivity.getCurrentLecture(activity).equals(lectureItem)) {   //현재 선택된 강의 정보를 찾음
                            lectureItem.setChecked(true);     //선택된 강의 정보를 현재 선택된 강의 정보로 변경
                        } else {
                            lectureItem.setChecked(false);
                        }
                    }
                    // Each section is notified, then the outer adapter, so both redraw the new
                    // checks.
                    tempAdapter.notifyDataSetChanged();
                }
                LectureSelectActivity.getAdapter(activity).notifyDataSetChanged();
            }
        }
        //보강 강의선택(요일 정보가 없는 리스트로 되어있을 때)
        else {

            /**
             * 선택한 강의 정보 가져오기
             */
            LectureSelectActivity.setCurrentLecture(activity, (LectureItem) LectureSelectActivity.getAdapter(activity).getItem(position));


            //강의 정보들을 모두 돌면서 선택된 강의 정보와 일치하는 항목만 체크
            for (int index = 0; index < LectureSelectActivity.getAdapter(activity).getCount(); index++) {
                LectureItem lectureItem = (LectureItem) LectureSelectActivity.getAdapter(activity).getItem(index);
                // Same rule as the sectioned case: only items equal to the selection stay checked.
                if (LectureSelectActivity.getCurrentLecture(activity).equals(lectureItem)) {     //현재 선택된 강의 정보를 찾음
                    lectureItem.setChecked(true);     //선택된 강의 정보를 현재 선택된 강의 정보로 변경
                } else {
                    lectureItem.setChecked(false);
                }
            }
            LectureSelectActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
