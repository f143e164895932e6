/*
 * An Android screen where the user picks a lecture and then taps clicker buttons. It reads each
 * weekday's lectures from a SQLite database into a sectioned list, putting today's weekday first
 * on Monday to Friday. A ViewFlipper switches between that list and a button layout. The click
 * handlers live in separate listener classes; they reach this activity's state through the static
 * accessors and report a send's outcome back through showSendResult, which dismisses the progress
 * dialog that they stored.
 */
package com.elvinex.Attendance.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.elvinex.Attendance.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeSet;

import unnamed.SclickerButtonClickListener;
import unnamed.SclickerItemClickListener;
import unnamed.SclickerSendClickListener;
import unnamed.ClickerSaveTask;
import unnamed.SaveResult;
import unnamed.LectureDatabaseHelper;
import unnamed.Weekday;
import unnamed.SectionedAdapter;
import unnamed.LectureItem;
import unnamed.LectureSelectAdapter;

/**
 * S_Clicker Activity
 * 
 */
public class SclickerActivity extends AppCompatActivity {

	/**
	 * Holds the lecture list and the clicker layout; back and home step it back one child while
	 * the clicker layout is showing.
	 */
	private ViewFlipper viewFlipper;
	private LinearLayout choiceLayout;
	private ListView lectureListView;

	private SectionedAdapter lectureAdapter;
	private LectureDatabaseHelper dbHelper;

	/**
	 * Set and read only through the static accessors by the listener classes; this class never
	 * starts the task itself.
	 */
	private ClickerSaveTask sendTask;
	private ProgressDialog progressDialog;
	private LectureItem selectedLecture;
	/**
	 * Both selections start at 0 and are changed only through the static setters.
	 */
	private int selectedIndex = 0;
	private int selectedAnswer = 0;

	/**
	 * Keyed by the view resource id, with the button as the value; filled in initViews so a
	 * listener can find any button by the id of the clicked view.
	 */
	private final SparseArray choiceButtons = new SparseArray();
	private final SparseArray answerButtons = new SparseArray();

  /**
   * These are built in field initializers, which run before onCreate, so they already exist when
   * initViews attaches them to the views.
   */
  public AdapterView.OnItemClickListener itemClickListener = new SclickerItemClickListener(this);

  private View.OnClickListener choiceClickListener = new SclickerButtonClickListener(this);

  private View.OnClickListener answerClickListener = new SclickerSendClickListener(this);

	// Accessors used by the listener classes
	public static int setSelectedIndex(SclickerActivity activity, int selectedIndex) {
		activity.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	public static ClickerSaveTask setSendTask(SclickerActivity activity, ClickerSaveTask sendTask) {
		activity.sendTask = sendTask;
		return sendTask;
	}

	public static SectionedAdapter getLectureAdapter(SclickerActivity activity) {
		return activity.lectureAdapter;
	}

	public static LectureItem setSelectedLecture(SclickerActivity activity, LectureItem selectedLecture) {
		activity.selectedLecture = selectedLecture;
		return selectedLecture;
	}

	public static ProgressDialog setProgressDialog(SclickerActivity activity, ProgressDialog progressDialog) {
		activity.progressDialog = progressDialog;
		return progressDialog;
	}

	public static int setSelectedAnswer(SclickerActivity activity, int selectedAnswer) {
		activity.selectedAnswer = selectedAnswer;
		return selectedAnswer;
	}

	public static ViewFlipper getViewFlipper(SclickerActivity activity) {
		return activity.viewFlipper;
	}

	public static SparseArray getChoiceButtons(SclickerActivity activity) {
		return activity.choiceButtons;
	}

	public static int getSelectedIndex(SclickerActivity activity) {
		return activity.selectedIndex;
	}

	public static int getSelectedAnswer(SclickerActivity activity) {
		return activity.selectedAnswer;
	}

	public static SparseArray getAnswerButtons(SclickerActivity activity) {
		return activity.answerButtons;
	}

	public static ClickerSaveTask getSendTask(SclickerActivity activity) {
		return activity.sendTask;
	}

	public static LectureItem getSelectedLecture(SclickerActivity activity) {
		return activity.selectedLecture;
	}

	public static ProgressDialog getProgressDialog(SclickerActivity activity) {
		return activity.progressDialog;
	}

  /**
   * Dismisses the dialog before showing a toast, so progressDialog must already have been stored
   * through setProgressDialog or this throws a NullPointerException. A non-empty message is shown
   * as given; a null or empty one falls back to a fixed string. The switch has no default, so any
   * other result shows no toast.
   */
  public void showSendResult(SaveResult result, final String message) {

		progressDialog.dismiss();

		switch (result) {
			case FAILED:
				if(!TextUtils.isEmpty(message)) {
					Toast.makeText(this, message, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, getString(R.string.send_answer_task_faild), Toast.LENGTH_LONG).show();
				}
				break;
			case SUCCESS:
				if(!TextUtils.isEmpty(message)) {
					Toast.makeText(this, message, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, getString(R.string.send_answer_task_complete), Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * getSupportActionBar returns null when the theme has no action bar, so the setup is skipped
	 * rather than failing.
	 */
	public void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setIcon(R.drawable.ic_s_clicker);
			actionBar.setTitle(getString(R.string.sclicker_header_title));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_clicker);
		// initViews must run first because it creates lectureAdapter, which loadLectures fills
		// with sections.
		initViews();

    // The database version comes from a string resource, so that resource must parse as an integer
    // or Integer.parseInt throws NumberFormatException.
    dbHelper = new LectureDatabaseHelper(this, "lecture.sqlite", null, Integer.parseInt(getString(R.string.db_version)));
    loadLectures();
  }

	/**
	 * 뷰 초기화
	 */
	private void initViews() {
		setupActionBar();

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

		lectureAdapter = new SectionedAdapter(this);
		lectureListView = (ListView) viewFlipper.findViewById(R.id.lectureListView);
		lectureListView.setAdapter(lectureAdapter);
		lectureListView.setOnItemClickListener(itemClickListener);

		// Clearing first means both maps hold only the buttons found in this layout.
		choiceButtons.clear();
		answerButtons.clear();

		int buttonId = 0;
		// Every button below is looked up inside this layout, so its id must belong to a view in
		// sClickerLayout or the cast view is null and setOnClickListener throws.
		choiceLayout = (LinearLayout) viewFlipper.findViewById(R.id.sClickerLayout);

		buttonId = R.id.cha1Button;
		ToggleButton cha1Button = (ToggleButton) choiceLayout.findViewById(buttonId);
		cha1Button.setOnClickListener(choiceClickListener);
		choiceButtons.put(buttonId, cha1Button);

		buttonId = R.id.cha2Button;
		ToggleButton cha2Button = (ToggleButton) choiceLayout.findViewById(buttonId);
		cha2Button.setOnClickListener(choiceClickListener);
		choiceButtons.put(buttonId, cha2Button);

		buttonId = R.id.cha3Button;
		ToggleButton cha3Button = (ToggleButton) choiceLayout.findViewById(buttonId);
		cha3Button.setOnClickListener(choiceClickListener);
		choiceButtons.put(buttonId, cha3Button);

		buttonId = R.id.cha4Button;
		ToggleButton cha4Button = (ToggleButton) choiceLayout.findViewById(buttonId);
		cha4Button.setOnClickListener(choiceClickListener);
		choiceButtons.put(buttonId, cha4Button);

		buttonId = R.id.cha5Button;
		ToggleButton cha5Button = (ToggleButton) choiceLayout.findViewById(buttonId);
		cha5Button.setOnClickListener(choiceClickListener);
		choiceButtons.put(buttonId, cha5Button);

		// Nine plain buttons share answerClickListener, while the five toggle buttons above share
		// choiceClickListener.
		buttonId = R.id.answer1Button;
		Button answer1Button = (Button) choiceLayout.findViewById(buttonId);
		answer1Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer1Button);

		buttonId = R.id.answer2Button;
		Button answer2Button = (Button) choiceLayout.findViewById(buttonId);
		answer2Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer2Button);

		buttonId = R.id.answer3Button;
		Button answer3Button = (Button) choiceLayout.findViewById(buttonId);
		answer3Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer3Button);

		buttonId = R.id.answer4Button;
		Button answer4Button = (Button) choiceLayout.findViewById(buttonId);
		answer4Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer4Button);

		buttonId = R.id.answer5Button;
		Button answer5Button = (Button) choiceLayout.findViewById(buttonId);
		answer5Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer5Button);

		buttonId = R.id.answer6Button;
		Button answer6Button = (Button) choiceLayout.findViewById(buttonId);
		answer6Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer6Button);

		buttonId = R.id.answer7Button;
		Button answer7Button = (Button) choiceLayout.findViewById(buttonId);
		answer7Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer7Button);

		buttonId = R.id.answer8Button;
		Button answer8Button = (Button) choiceLayout.findViewById(buttonId);
		answer8Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer8Button);

		buttonId = R.id.answer9Button;
		Button answer9Button = (Button) choiceLayout.findViewById(buttonId);
		answer9Button.setOnClickListener(answerClickListener);
		answerButtons.put(buttonId, answer9Button);
	}

	@Override
	public void finish() {
		// Clearing the field after close makes a second call to finish skip closing the helper
		// again.
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		super.finish();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The BACK key is consumed only while the clicker layout is on screen; every other key,
		// and BACK on the list, goes to the default handling.
		boolean rtnVal = false;

		// 뷰플리퍼 = 'S_Clicker' 에 있을 때
		if (keyCode == KeyEvent.KEYCODE_BACK && viewFlipper.getCurrentView().getId() == R.id.sClickerLayout) {
			// ViewFlipper 전환 설정
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
			viewFlipper.showPrevious();
			rtnVal = true;
		} else {
			rtnVal = super.onKeyDown(keyCode, event);
		}

		return rtnVal;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home button acts like BACK on the clicker layout; from any other view it closes
			// the activity.
			case android.R.id.home:
				// 이동
				if (viewFlipper.getCurrentView().getId() == R.id.sClickerLayout) {
					// 애니메이션 및 리스트뷰 전환
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_view_pop));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_view_pop));
					viewFlipper.showPrevious();
				} else {
					finish();
				}
				break;

			default:
				break;
		}
		// True is returned for every item, so unhandled items are also reported as consumed.
		return true;
	}

	/*
	 * 수업 리스트 로드
	 */
	private void loadLectures() {
		// DB 접속 및 로드
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The database is closed right after the read because all rows are already copied into the
		// map.
		HashMap<Weekday, ArrayList<HashMap<String, Object>>> weeklyDaysMap = dbHelper.getWeeklyLectures(db);
		db.close();

		// Calendar 사용하여 오늘의 요일을 구한다.
		Calendar calendar = Calendar.getInstance();
		// Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so the test below is true only
		// for Monday to Friday.
		int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

		ArrayList<Weekday> orderedWeekdays = new ArrayList<Weekday>();
		// The TreeSet sorts the map's weekday keys by their natural order and drops any
		// duplicates.
		TreeSet<Weekday> sortedTree = new TreeSet<Weekday>(weeklyDaysMap.keySet());

		// The sorted keys are rotated so the list starts at position divisionPoint and wraps
		// around. For example, on Wednesday day_of_week is 4, divisionPoint is 3, and with five
		// keys the order becomes positions 3, 4, 0, 1, 2. On Monday divisionPoint is 1, giving 1
		// to the end and then 0. The list must have at least divisionPoint keys, or subList throws
		// IndexOutOfBoundsException.
		if (day_of_week > 1 && day_of_week < 7) {
			// 오늘이 월/화/수/목/금 인 경우
			int divisionPoint = day_of_week - 1;
			ArrayList<Weekday> sortedList = new ArrayList<Weekday>();
			sortedList.addAll(sortedTree);
			if (divisionPoint == 0) {
				orderedWeekdays.addAll(sortedList);
			} else {
				orderedWeekdays.addAll(sortedList.subList(divisionPoint, sortedList.size()));
				if (divisionPoint == 1) {
					orderedWeekdays.add(sortedList.get(0));
				} else if (divisionPoint > 1) {
					orderedWeekdays.addAll(sortedList.subList(0, divisionPoint));
				}
			}
		} else {
			// 오늘이 토/일 경우
			orderedWeekdays.addAll(sortedTree);
		}
		// 각 요일의 수업을 리스트뷰에 삽입
		for (Weekday sortedWeekday : orderedWeekdays) {
			// Each weekday gets its own backing list and adapter, so every section is drawn with
			// the type4 cell layout.
			final ArrayList<LectureItem> lectures = new ArrayList<LectureItem>();
			LectureSelectAdapter sectionAdapter = new LectureSelectAdapter(this, R.layout.lecture_select_list_customcell_type4, lectures);
			// The keys come from weeklyDaysMap itself, so the lookup finds an entry for every
			// weekday in orderedWeekdays.
			for (HashMap<String, Object> lectureInfo : weeklyDaysMap.get(sortedWeekday)) {
				// Each database row becomes one LectureItem, created with false for its second
				// argument.
				lectures.add(new LectureItem(lectureInfo, false));
			}
			// Sections are added in orderedWeekdays order, which is the order they appear in the
			// list view, each headed by the weekday's label.
			lectureAdapter.addSection(sortedWeekday.getLabel(), sectionAdapter);
		}
	}
}
