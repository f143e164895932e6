/*
 * Runs the home screen of an attendance app: it fills a header logo and a footer showing the
 * stored student, and wires the six menu buttons and the footer buttons to one shared click
 * listener. On every resume it either sends the user to settings when stored credentials are
 * incomplete or starts a chain: a version check (unless already passed), then a lecture database
 * update, a prompt to send stored logs, or a new-data load, each posted to a Handler after any
 * open progress dialog is dismissed. Private network methods return integer codes that wrappers
 * map to DataRequestResult, and showLectureResult, updateLogoFromState and applyNoticeState turn
 * those results into UI changes. Public static accessors let helper classes read and set the
 * activity's private fields.
 */
package com.elvinex.Attendance.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvinex.Attendance.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogoDownloadRunnable;
import unnamed.VersionCheckRunnable;
import unnamed.UpdateResultHandler;
import unnamed.LectureInfoUpdateRunnable;
import unnamed.NewDataLoadRunnable;
import unnamed.OpenSettingsRunnable;
import unnamed.AutoClickRunnable;
import unnamed.DismissDialogListener;
import unnamed.HomeButtonClickListener;
import unnamed.HomeDataAsyncTask;
import unnamed.DataRequestType;
import unnamed.DataRequestResult;
import unnamed.HomeHandler;
import unnamed.LectureDatabaseHelper;
import unnamed.LogDatabaseHelper;
import unnamed.LogSender;
import unnamed.UploadResultListener;
import unnamed.UploadResult;
import unnamed.SettingPreferences;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;
import unnamed.BluetoothScanner;
import unnamed.HttpClient;
import unnamed.VersionCheckCallback;

public class HomeActivity extends AppCompatActivity implements UploadResultListener {

    /**
     * Relative path appended to the stored university base URL; the logo and notice requests below
     * are built the same way.
     */
    private static final String LECTURE_DOWNLOAD_URL = "/sacApp/i_lecture_download.do";
    private static final String STUDENT_NUMBER_PARAMETER_NAME = "sno";
    private static final String LOGO_IMAGE_URL = "/sacApp/images/ci.png";
    /**
     * Delay in milliseconds for the message scheduleExitReset sends, which bounds the window for a
     * second back press.
     */
    private static final int EXIT_RESET_DELAY = 2000;
    private static final String LECTURE_DATABASE_NAME = "lecture.sqlite";
    /**
     * Result codes shared by downloadLectureList, downloadLogoImage and parseNoticeState, whatever
     * their names say: 1 also covers a missing URL or empty reply, 2 covers malformed JSON and
     * file create or delete failures, and 3 covers a server-reported failure or a failed file
     * write.
     */
    private static final int VERSION_CHECK_ERROR = 3;
    private static final int VERSION_CHECK_SERVER_ERROR = 2;
    private static final String LOGO_IMAGE_LOCAL_FILENAME = "/ci.png";
    private static final int VERSION_CHECK_NETWORK_ERROR = 1;
    /**
     * Value of the reply's JSON "result" field that marks success, not the 0 these methods return
     * on success.
     */
    private static final int RESULT_SUCCESS = 1;
    /**
     * One listener per activity instance, built at construction and handed out through
     * getStateListener.
     */
    private final VersionCheckCallback stateListener = new UpdateResultHandler(HomeActivity.this);

    private ImageButton homeButton;

    /**
     * Raw list holding the JSONObject entries of the last lecture download; downloadLectureList
     * fills it and saveLectureList writes it to the database.
     */
    private ArrayList lectureList = new ArrayList();

    private boolean exitPending = false;
    /**
     * Message that showLectureResult toasts; syncLectureData resets it to null, and
     * downloadLectureList may fill it with the server's text before showLectureResult falls back
     * to a default string.
     */
    private String errorMessage;
    /**
     * Saved across recreation so that onResume can skip the version check and go straight to
     * sendPendingLogs once the check has passed; it is set from outside through
     * setVersionCheckPassed.
     */
    private boolean versionCheckPassed = false;

    private ImageView supplementaryCheckButton;
    private ImageView attendanceListButton;
    private ImageView attendanceCheckButton;
    private ImageView popQuizButton;
    private ImageView noticeButton;
    private ImageView sclickerButton;
    private ImageView headerLogoImageView;
    private ProgressDialog progressDialog;
    /**
     * While true, showSettingsDelayed opens settings once and then clears the flag; onResume also
     * clears it when user info is complete.
     */
    private boolean needSettingActivity = true;
    /**
     * Allows applyNoticeState's automatic click only once per instance; it is cleared after that
     * click or when the log send prompt is shown.
     */
    private boolean needScreenChange = true;

    /**
     * Maps parseNoticeState's code 0 to SUCCESS and any other code to FAILED; the three atomic
     * holders act as out-parameters and are filled only on the code 0 path.
     */
    private DataRequestResult requestNoticeState(AtomicInteger otherNoticePresent, AtomicInteger noticePresent, AtomicBoolean lectureDownloadRequested)
    {
        int resultCode = this.parseNoticeState(otherNoticePresent, noticePresent, lectureDownloadRequested);
        DataRequestResult result;
        if(resultCode == 0)
        {
            result = DataRequestResult.SUCCESS;
        }
        else
        {
            result = DataRequestResult.FAILED;
        }

        return result;
    }

    /**
     * Static entry point for classes that hold an activity reference; each static method below
     * only forwards to a private member or sets a field, and each setter returns the value it
     * stored.
     */
    public static DataRequestResult fetchNoticeState(HomeActivity activity, AtomicInteger otherNoticePresent, AtomicInteger noticePresent, AtomicBoolean lectureDownloadRequested)
    {
        return activity.requestNoticeState(otherNoticePresent, noticePresent, lectureDownloadRequested);
    }
    public static VersionCheckCallback getStateListener(HomeActivity activity)
    {
        return activity.stateListener;
    }
    public static ProgressDialog setProgressDialog(HomeActivity activity, ProgressDialog progressDialog)
    {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    public static boolean setVersionCheckPassed(HomeActivity activity, boolean isVersionCheckPassed)
    {
        activity.versionCheckPassed = isVersionCheckPassed;
        return isVersionCheckPassed;
    }

    public static ProgressDialog getProgressDialog(HomeActivity activity)
    {
        return activity.progressDialog;
    }

    public static boolean setNeedSettingActivity(HomeActivity activity, boolean needSetting)
    {
        activity.needSettingActivity = needSetting;
        return needSetting;
    }
    public static ImageButton getHomeButton(HomeActivity activity)
    {
        return activity.homeButton;
    }
    public static boolean setExitPending(HomeActivity activity, boolean isExitPending)
    {
        activity.exitPending = isExitPending;
        return isExitPending;
    }
    public static void triggerSendPendingLogs(HomeActivity activity) {
        activity.sendPendingLogs();
    }
    public static void triggerVersionCheck(HomeActivity activity) {
        activity.requestVersionCheck();
    }
    public static void triggerSettingsDelay(HomeActivity activity) {
        activity.showSettingsDelayed();
    }
    public static ImageView getAttendanceCheckButton(HomeActivity activity)
    {
        return activity.attendanceCheckButton;
    }

    public static DataRequestResult fetchLectureStatus(HomeActivity activity)
    {
        return activity.syncLectureData();
    }

    public static DataRequestResult fetchLogoStatus(HomeActivity activity)
    {
        return activity.downloadLogoStatus();
    }
    public static boolean checkUserInfoComplete(HomeActivity activity)
    {
        return activity.isUserInfoComplete();
    }
    public static boolean queryLectureDatabase(HomeActivity activity)
    {
        return activity.hasLectureDatabase();
    }
    public static void triggerLectureUpdate(HomeActivity activity)
    {
        activity.startLectureUpdate();
    }

    /**
     * Complete only when id, password, phone and student number are all non-empty; one empty or
     * null field gives false.
     */
    private boolean isUserInfoComplete()
    {
        UserPreferences prefs = UserPreferences.getInstance(this);

        String id = prefs.getUserId();
        String pwd = prefs.getUserPassword();

        String phone = prefs.getUserPhoneNumber();

        String studentNumber = prefs.getSNumber();

        return !(TextUtils.isEmpty(id) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(studentNumber));
    }
    /**
     * Opens the lecture database at the version read from the db_version string, then counts the
     * rows of lecture_list. Any exception, such as a missing table, leaves the count at 0, so the
     * result is false rather than a crash.
     */
    private boolean hasLectureDatabase()
    {
        LectureDatabaseHelper helper = new LectureDatabaseHelper(this, "lecture.sqlite", null, Integer.parseInt(this.getString(R.string.db_version)));
        int lectureCount = 0;

        try
        {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM lecture_list;", null);
            cursor.moveToFirst();
            lectureCount = cursor.getCount();
            cursor.close();
            db.close();
        }
        catch (Exception e)
        {

        }
        finally
        {
            helper.close();
        }

        boolean hasLectures = false;
        if(lectureCount > 0)
            hasLectures = true;
        return hasLectures;
    }

    /**
     * Only these three flags survive recreation; lectureList, errorMessage, exitPending and the
     * progress dialog start over.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putBoolean("needScreenChange", needScreenChange);
        outState.putBoolean("needSettingActivity", needSettingActivity);
        outState.putBoolean("versionCheckPassed", versionCheckPassed);
        super.onSaveInstanceState(outState);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null)
        {
            // getBoolean returns false for a missing key, so an absent flag reads as false.
            needScreenChange = savedInstanceState.getBoolean("needScreenChange");
            needSettingActivity = savedInstanceState.getBoolean("needSettingActivity");
            versionCheckPassed = savedInstanceState.getBoolean("versionCheckPassed");
        }

        setContentView(R.layout.home);

        // setupHeader must run before loadLogoImage because it assigns headerLogoImageView, which
        // loadLogoImage dereferences.
        this.setupHeader();
        this.setupFooter();

        // The six buttons share clickListener; its field initializer runs at construction, so it
        // is already non-null when onCreate runs.
        this.attendanceCheckButton = (ImageView) this.findViewById(R.id.attendanceCheckButton);
        this.attendanceCheckButton.setOnClickListener(this.clickListener);

        this.supplementaryCheckButton = (ImageView) this.findViewById(R.id.supplementaryAttendanceCheckButton);
        this.supplementaryCheckButton.setOnClickListener(this.clickListener);

        this.attendanceListButton = (ImageView) this.findViewById(R.id.attendanceListButton);
        this.attendanceListButton.setOnClickListener(this.clickListener);

        this.popQuizButton = (ImageView) this.findViewById(R.id.lecturePopQuizButton);
        this.popQuizButton.setOnClickListener(this.clickListener);

        this.noticeButton = (ImageView) this.findViewById(R.id.noticeButton);
        this.noticeButton.setOnClickListener(this.clickListener);

        this.sclickerButton = (ImageView) this.findViewById(R.id.sclickerButton);
        this.sclickerButton.setOnClickListener(this.clickListener);

        loadLogoImage();
    }
    @Override protected void onResume()
    {
        super.onResume();

        // Repeated on every resume so the footer text and listeners match the current preferences
        // each time the activity returns to the foreground.
        this.setupHeader();
        this.setupFooter();

        if(this.isUserInfoComplete())
        {
            needSettingActivity = false;

            // Once the check has passed for this instance, the chain resumes at sendPendingLogs
            // instead.
            if(!versionCheckPassed)
                requestVersionCheck();
            else
                sendPendingLogs();
        }
        else
        {
            Toast.makeText(this, getString(R.string.no_student_infomation) + "\n" + getString(R.string.certificate_warning), Toast.LENGTH_SHORT).show();
            // Settings open only while needSettingActivity is still true, so later resumes with
            // missing info show only the toast.
            showSettingsDelayed();
        }
    }

    @Override protected void onPause()
    {
        super.onPause();
    }

    /**
     * Returning false means no options menu is shown.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        return false;
    }

    public View.OnClickListener clickListener = new HomeButtonClickListener(HomeActivity.this);

    private void loadLogoImage()
    {
        // Same path that downloadLogoImage writes the PNG to: the files directory plus "/ci.png".
        File downloadedLogo = new File(this.getFilesDir() + LOGO_IMAGE_LOCAL_FILENAME);
        if(downloadedLogo.exists())
        {
            Uri imageUri = Uri.fromFile(downloadedLogo);
            Drawable logo = Drawable.createFromPath(imageUri.getPath());
            this.headerLogoImageView.setImageDrawable(logo);
        }
        else
        {
            // With no cached file, the download runnable is posted to this thread's looper and
            // runs after onCreate returns; loadLogoImage does not wait for it.
            Handler handler = new Handler();
            handler.post(new LogoDownloadRunnable(HomeActivity.this));
        }
    }
    private void requestVersionCheck()
    {
        // Stays 0 when the package lookup fails, and that 0 is then sent as the client version.
        int clientVersion = 0;
        try
        {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            clientVersion = info.versionCode;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        String universityUrl = UniversityPreferences.getInstance(this).getUniversityUrl();
        String userId = UserPreferences.getInstance(this).getUserId();
        String os = Build.VERSION.RELEASE;
        String model = Build.MODEL;

        // Any open dialog is dismissed and the field cleared before the next step is posted.
        // startLectureUpdate, loadNewData, showLectureResult and applyNoticeState repeat this, so
        // at most one dialog is tracked.
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;

        Handler handler = new Handler();
        handler.post(new VersionCheckRunnable(HomeActivity.this, userId, clientVersion, universityUrl, os, model));
    }
    /**
     * Order matters: a pending database upgrade comes first, then stored logs, and new data loads
     * only when there is neither.
     */
    private void sendPendingLogs()
    {
        SettingPreferences settingPreferences = SettingPreferences.getInstance(this);
        if(settingPreferences.needsDbUpgrade())
        {
            startLectureUpdate();
            return;
        }
        SparseArray logs = this.readLogRecords();
        // A null result, meaning readLogRecords hit an SQLiteException, is treated the same as
        // having no logs.
        if(logs == null || logs.size() <= 0)
        {
            loadNewData();
            return;
        }
        // Cleared before the send prompt, so applyNoticeState will not auto-click for this
        // instance afterwards.
        needScreenChange = false;
        LogSender.showSendConfirm(this, logs);
    }

    private void startLectureUpdate()
    {
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;

        Handler handler = new Handler();
        handler.post(new LectureInfoUpdateRunnable(HomeActivity.this));
    }
    private void loadNewData()
    {
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;

        Handler handler = new Handler();
        handler.post(new NewDataLoadRunnable(HomeActivity.this));
    }
    private void showSettingsDelayed()
    {
        if(needSettingActivity)
        {
            Handler handler = new Handler();
            // Opens settings 300 ms later; the flag is cleared right after, whatever its value
            // was, so a second call does nothing.
            handler.postDelayed(new OpenSettingsRunnable(HomeActivity.this), 300);
        }
        needSettingActivity = false;
    }
    /**
     * A message already set by downloadLectureList wins; the default strings apply only when
     * errorMessage is empty. The SUCCESS case falls into default, which only breaks, and other
     * result values keep whatever message is there.
     */
    public void showLectureResult(DataRequestResult requestResult) {
        switch (requestResult) {
            case FAILED:
                if(TextUtils.isEmpty(this.errorMessage))
                {
                    this.errorMessage = this.getString(R.string.lecture_infomation_updating_error);
                }
                break;
            case SUCCESS:
                if(TextUtils.isEmpty(this.errorMessage))
                {
                    this.errorMessage = this.getString(R.string.lecture_infomation_request_complete);
                }
            default: break;
        }
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;

        Toast.makeText(this, this.errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only SUCCESS changes the logo. The PNG file is preferred and ci.jpg is checked only when no
     * PNG exists; other results leave the current image as it is.
     */
    public void updateLogoFromState(DataRequestResult requestResult)
    {
        switch (requestResult)
        {
            case SUCCESS:

                File downloadedLogo = new File(this.getFilesDir() + LOGO_IMAGE_LOCAL_FILENAME);
                Uri resourceUri;
                if(downloadedLogo.exists())
                {
                    resourceUri = Uri.fromFile(downloadedLogo);
                    Drawable logo = Drawable.createFromPath(resourceUri.getPath());
                    this.headerLogoImageView.setImageDrawable(logo);
                }
                else
                {
                    downloadedLogo = new File(this.getFilesDir() + "/ci.jpg");

                    if(downloadedLogo.exists())
                    {
                        resourceUri = Uri.fromFile( downloadedLogo );
                        Drawable logo = Drawable.createFromPath(resourceUri.getPath());
                        this.headerLogoImageView.setImageDrawable(logo);
                    }
                }
                break;
        }
    }

    /**
     * The dialog is always dismissed first. Only SUCCESS updates the buttons and then either
     * starts the lecture request or the one-time auto click; FAILED changes nothing else.
     */
    public void applyNoticeState(DataRequestResult requestResult, AtomicInteger otherNoticePresent, AtomicInteger noticePresent, AtomicBoolean lectureDownloadRequested)
    {
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;

        switch (requestResult)
        {
            case SUCCESS:
                // Both images are cleared before the resource is set, so each button ends up with
                // exactly one of its two selector variants.
                this.supplementaryCheckButton.setImageBitmap(null);
                this.noticeButton.setImageBitmap(null);

                // A count above zero picks the "new" variant; for example replace=0 and notify=2
                // give the plain supplementary button and the new-notice button.
                if(otherNoticePresent.intValue() > 0)
                {
                    this.supplementaryCheckButton.setImageResource(R.drawable.btn_new_supplementary_attendancecheck_selector);
                }
                else {
                    this.supplementaryCheckButton.setImageResource(R.drawable.btn_supplementary_attendancecheck_selector);
                }

                if(noticePresent.intValue() > 0)
                {
                    this.noticeButton.setImageResource(R.drawable.btn_new_notice_selector);
                }
                else {
                    this.noticeButton.setImageResource(R.drawable.btn_notice_selector);
                }

                if(lectureDownloadRequested.get())
                {
                    HomeDataAsyncTask asyncTask = new HomeDataAsyncTask(HomeActivity.this);
                    // Lecture information is fetched by the async task, and the progress dialog is
                    // shown right after it is started.
                    asyncTask.execute(new DataRequestType[]{DataRequestType.LECTURE_INFOMATION_REQUEST});

                    // Stored in progressDialog so that showLectureResult, or any later step, can
                    // dismiss it.
                    progressDialog = ProgressDialog.show(this, this.getString(R.string.updating),
                            this.getString(R.string.lecture_infomation_updating) + "\n" + this.getString(R.string.waiting));
                }
                else
                {
                    if(needScreenChange)
                    {
                        Handler handler = new Handler();
                        // Auto click posted 300 ms later, only while needScreenChange is still
                        // true; it is cleared at once so it fires a single time.
                        handler.postDelayed(new AutoClickRunnable(HomeActivity.this), 300);
                        needScreenChange = false;
                    }
                }
                break;
        }
    }

    /**
     * Views are looked up again on each call, and headerLogoImageView is reassigned each time.
     */
    @SuppressLint("NewApi")
    public void setupHeader()
    {
        LinearLayout headerLayout;
        FrameLayout frameLayout;
        headerLayout = (LinearLayout)this.findViewById(R.id.headerLinearLayout);
        frameLayout = (FrameLayout)headerLayout.findViewById(R.id.headerFrameLayout);

        frameLayout.setVisibility(View.VISIBLE);
        headerLogoImageView = (ImageView)frameLayout.findViewById(R.id.headerLogoImageView);
    }

    /**
     * Footer shows "name (number)" only when year, term and name are all present; the number is
     * not checked, so name "A" with an empty number gives "A ()", and name "A" with number "123"
     * gives "A (123)".
     */
    @SuppressLint("NewApi")
    public void setupFooter()
    {
        UserPreferences prefs = UserPreferences.getInstance(this);
        String xLectureYear = prefs.getLectureYear();
        String xLectureTerm = prefs.getLectureTerm();
        String xStudentName = prefs.getStudentName();
        String xStudentNumber = prefs.getSNumber();

        View footerLayout;

        footerLayout = this.findViewById(R.id.footerLayout);

        FrameLayout footerFrame = (FrameLayout)footerLayout.findViewById(R.id.footerFrameLayout);
        footerFrame.setVisibility(View.VISIBLE);

        TextView footerTextView = (TextView)footerFrame.findViewById(R.id.footerTextView);

        if(TextUtils.isEmpty(xLectureYear) || TextUtils.isEmpty(xLectureTerm) || TextUtils.isEmpty(xStudentName))
        {
            footerTextView.setText(this.getString(R.string.non_certified));
        }
        else
        {
            footerTextView.setText(String.format("%s (%s)", xStudentName, xStudentNumber));
        }

        // The listener is attached again on each call, because both onCreate and onResume call
        // setupFooter.
        this.homeButton = (ImageButton)footerFrame.findViewById(R.id.homeButton);

        this.homeButton.setOnClickListener(clickListener);

        ImageButton settingsButton = (ImageButton)footerFrame.findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(clickListener);

        String copyright = UniversityPreferences.getInstance(this).getCopyright();
        if(!TextUtils.isEmpty(copyright))
        {
            View copyrightLayout = footerLayout.findViewById(R.id.copyrightLayout);
            if(copyrightLayout != null)
            {
                TextView copyrightTextView = (TextView)copyrightLayout.findViewById(R.id.copyrightTextView);
                if(copyrightTextView != null)
                {
                    copyrightTextView.setText(copyright);
                }
            }
        }
    }
    /**
     * Loads the stored log records keyed by integer; returns null when the log database cannot be
     * opened or read.
     */
    private SparseArray readLogRecords()
    {
        SparseArray logList = null;
        // A NumberFormatException from log_db_version propagates.
        LogDatabaseHelper helper = new LogDatabaseHelper(this, "log.sqlite", null, Integer.parseInt(this.getString(R.string.log_db_version)));
        try
        {
            // Only SQLiteException is caught, and then null is returned.
            SQLiteDatabase db = helper.getReadableDatabase();
            logList = helper.loadLogs(db);
            db.close();
        }
        catch(SQLiteException e)
        {

        }
        finally
        {
            helper.close();
        }
        return logList;
    }
    /**
     * Resets errorMessage, makes sure the lecture tables exist, downloads, then saves. SUCCESS is
     * returned only for code 0 with a non-empty list that saves; every other path reaches the
     * final FAILED.
     */
    private DataRequestResult syncLectureData()
    {
        this.errorMessage = null;
        this.ensureLectureDatabase();
        int resultCode = this.downloadLectureList();
        switch(resultCode)
        {
            case 0:
                // The upgrade flag is cleared on code 0 unless the lectures that came fail to save.
                if(this.lectureList.size() > 0)
                {
                    if(this.saveLectureList())
                    {
                        SettingPreferences.getInstance(this).setNeedDbUpgrade(false);
                        return DataRequestResult.SUCCESS;
                    }
                }
                else
                {
                    SettingPreferences.getInstance(this).setNeedDbUpgrade(false);
                }
            // Cases 1 to 3, and code 0 paths that don't return, all fall through to FAILED.
            // Example: a reply with result 2 and value "x" gives code 0 with an empty list, so the
            // flag is cleared, FAILED is returned, and showLectureResult toasts "x".
            case 1:
            case 2:
            case 3:
        }

        return DataRequestResult.FAILED;
    }
    /**
     * Returns 0 with lectureList filled (result 1), or 0 with an empty list and the server text
     * (result 2). Any other result gives 3 with the text; a missing URL, an IOException or an
     * empty body gives 1; malformed JSON or missing fields give 2.
     */
    private int downloadLectureList()
    {
        String universityUrl = UniversityPreferences.getInstance(this).getUniversityUrl();
        String xStudentNumber = UserPreferences.getInstance(this).getSNumber();

        if(TextUtils.isEmpty(universityUrl))
            return VERSION_CHECK_NETWORK_ERROR;

        String result = "";
        try
        {
            List param = new ArrayList();
            param.add(new Pair<>(STUDENT_NUMBER_PARAMETER_NAME, xStudentNumber));

            HttpClient client = new HttpClient(universityUrl + LECTURE_DOWNLOAD_URL, Charset.forName("UTF-8"));
            InputStream in = client.fetch(param, true);

            // A null stream leaves result as "", which the next check turns into code 1, the same
            // as a null string from readString.
            if(in != null)
                result = client.readString(in);

        }
        catch(IOException e)
        {
            return VERSION_CHECK_NETWORK_ERROR;
        }

        if(result == null || "".equals(result))
            return VERSION_CHECK_NETWORK_ERROR;

        try
        {
            JSONObject json = new JSONObject(result);

            // getInt throws JSONException when "result" is missing or not a number, and that ends
            // in code 2.
            if(json.getInt("result") == RESULT_SUCCESS)
            {
                JSONArray subjectList = json.getJSONArray("value");

                this.lectureList.clear();
                if(subjectList != null)
                {
                    for (int i = 0; i < subjectList.length(); i++) {
                        this.lectureList.add(subjectList.getJSONObject(i));
                    }
                }

                return 0;
            }
            else if(json.getInt("result") == 2)
            {
                // no lectures: the list is emptied and the server's message kept
                this.lectureList.clear();
                this.errorMessage = json.optString("value");
                return 0;
            }
            else
            {
                this.errorMessage = json.optString("value");
                return VERSION_CHECK_ERROR;
            }
        }
        catch(JSONException e)
        {
            return VERSION_CHECK_SERVER_ERROR;
        }
    }

    /**
     * Calls the helper's onCreate directly on an open writable database before each sync. Any
     * exception is ignored, so syncLectureData goes on to download whatever happens here.
     */
    private void ensureLectureDatabase()
    {
        LectureDatabaseHelper helper = new LectureDatabaseHelper(this, LECTURE_DATABASE_NAME, null, Integer.parseInt(this.getString(R.string.db_version)));

        try
        {
            SQLiteDatabase db = helper.getWritableDatabase();
            helper.onCreate(db);

            db.close();
        }
        catch(Exception e)
        {

        }
        finally
        {
            helper.close();
        }
    }

    /**
     * Returns false when opening the database or inserting throws, or when insertLectures reports
     * failure.
     */
    private boolean saveLectureList()
    {
        boolean saved = false;
        LectureDatabaseHelper helper = new LectureDatabaseHelper(this, LECTURE_DATABASE_NAME, null, Integer.parseInt(this.getString(R.string.db_version)));

        try
        {
            SQLiteDatabase db = helper.getWritableDatabase();
            saved = helper.insertLectures(db, this.lectureList);

            db.close();
        }
        catch(Exception e)
        {

        }
        finally
        {
            helper.close();
        }

        return saved;
    }



    /**
     * Code 0 becomes SUCCESS and any other code FAILED; the initial null is replaced on both
     * branches.
     */
    private DataRequestResult downloadLogoStatus()
    {
        DataRequestResult logoDownloadRequestResult = null;
        if(this.downloadLogoImage() == 0)
        {
            logoDownloadRequestResult = DataRequestResult.SUCCESS;
        }
        else
        {
            logoDownloadRequestResult = DataRequestResult.FAILED;
        }

        return logoDownloadRequestResult;
    }
    /**
     * Tries the PNG first and falls back to the JPG only when the PNG data is null or empty. The
     * chosen file in the files directory is replaced: deleted, created, then written. Returns 0 on
     * success, 1 when there is no URL or neither image downloads, 2 when delete or create fails,
     * and 3 when the write fails.
     */
    private int downloadLogoImage()
    {
        String universityUrl = UniversityPreferences.getInstance(this).getUniversityUrl();

        if(TextUtils.isEmpty(universityUrl))
            return VERSION_CHECK_NETWORK_ERROR;

        String pngurl = universityUrl + LOGO_IMAGE_URL;
        byte[] imageData = null;
        try
        {
            HttpClient client = new HttpClient(pngurl, Charset.forName("UTF-8"));
            // Any exception, including one from openStream, leaves imageData null, which leads to
            // the JPG attempt.
            InputStream in = client.openStream();
            if(in != null)
                imageData = client.readBytes(in);
        }
        catch(Exception e)
        {

        }
        if(imageData == null || imageData.length <= 0)
        {
            Log.d("AttendanceCheck", "PNG Logo Image Download Failed");

            String jpgurl = universityUrl + "/sacApp/images/ci.jpg";

            try
            {
                HttpClient client = new HttpClient(jpgurl, Charset.forName("UTF-8"));
                InputStream in = client.openStream();
                if(in != null)
                    imageData = client.readBytes(in);
            }
            catch(Exception e)
            {

            }

            if(imageData == null || imageData.length <= 0)
            {
                return VERSION_CHECK_NETWORK_ERROR;
            }

            // The old file is deleted first because createNewFile returns false for an existing
            // file, and that would end in code 2.
            File imageFile = new File(this.getFilesDir() + "/ci.jpg");
            if(imageFile.exists())
            {
                if(!imageFile.delete())
                {
                    Log.d("AttendanceCheck", "JPG Logo Image File Delete Failed");
                    return VERSION_CHECK_SERVER_ERROR;
                }
            }

            try
            {
                if(!imageFile.createNewFile())
                    return VERSION_CHECK_SERVER_ERROR;
            }
            catch(IOException e)
            {
                Log.d("AttendanceCheck", "JPG Logo Image File Create Failed");
                return VERSION_CHECK_SERVER_ERROR;
            }

            // try-with-resources closes the stream even when the write throws.
            try(FileOutputStream fos = new FileOutputStream(this.getFilesDir() + "/ci.jpg"))
            {
                fos.write(imageData);
            }
            catch(FileNotFoundException e)
            {
                Log.d("AttendanceCheck", "JPG Logo Image File Create Failed");
                return VERSION_CHECK_ERROR;
            }
            catch(IOException e)
            {
                Log.d("AttendanceCheck", "JPG Logo Image File Create Failed");
                return VERSION_CHECK_ERROR;
            }

            return 0;
        }

        // Reached only when PNG data arrived; the JPG branch above always returns before this
        // point.
        File imageFile = new File(this.getFilesDir() + LOGO_IMAGE_LOCAL_FILENAME);
        if(imageFile.exists())
        {
            if(!imageFile.delete())
            {
                Log.d("AttendanceCheck", "PNG Logo Image File Delete Failed");
                return VERSION_CHECK_SERVER_ERROR;
            }
        }

        try
        {
            if(!imageFile.createNewFile())
                return VERSION_CHECK_SERVER_ERROR;
        }
        catch(IOException e)
        {
            Log.d("AttendanceCheck", "PNG Logo Image File Create Failed");
            return VERSION_CHECK_SERVER_ERROR;
        }

        try(FileOutputStream fos = new FileOutputStream(this.getFilesDir() + LOGO_IMAGE_LOCAL_FILENAME))
        {
            fos.write(imageData);
        }
        catch(FileNotFoundException e)
        {
            Log.d("AttendanceCheck", "PNG Logo Image File Create Failed");
            return VERSION_CHECK_ERROR;
        }
        catch(IOException e)
        {
            Log.d("AttendanceCheck", "PNG Logo Image File Create Failed");
            return VERSION_CHECK_ERROR;
        }
        return 0;
    }

    /**
     * Reads the first element of the reply's "value" array: notify goes to noticePresent, replace
     * goes to otherNoticePresent, and download equal to 1 sets the flag. Example:
     * {"notify":2,"replace":0,"download":1} gives 2, 0 and true. An empty array or a missing key
     * throws and returns 2, possibly after some holders were already set.
     */
    private int parseNoticeState(AtomicInteger otherNoticePresent, AtomicInteger noticePresent, AtomicBoolean lectureDownloadRequested)
    {
        int ret = 0;

        String universityUrl = UniversityPreferences.getInstance(this).getUniversityUrl();
        String xStudentNumber = UserPreferences.getInstance(this).getSNumber();

        if(TextUtils.isEmpty(universityUrl))
            return VERSION_CHECK_NETWORK_ERROR;

        String result = "";

        try
        {
            List param = new ArrayList();
            param.add(new Pair<>(STUDENT_NUMBER_PARAMETER_NAME, xStudentNumber));

            HttpClient client = new HttpClient(universityUrl + "/sacApp/i_get_mynew.do", Charset.forName("UTF-8"));
            InputStream in = client.fetch(param, true);

            if(in != null)
                result = client.readString(in);

        }
        catch(IOException e)
        {
            return VERSION_CHECK_NETWORK_ERROR;
        }

        if(result == null || "".equals(result))
            return VERSION_CHECK_NETWORK_ERROR;

        try
        {
            JSONObject json = new JSONObject(result);

            if(json.getInt("result") == RESULT_SUCCESS)
            {
                JSONArray infoArray = json.getJSONArray("value");

                JSONObject noticeInfo = infoArray.getJSONObject(0);

                int xNoticePresent = noticeInfo.getInt("notify");
                noticePresent.set(xNoticePresent);
                int xOtherNoticePresent = noticeInfo.getInt("replace");
                otherNoticePresent.set(xOtherNoticePresent);

                int xRequestDownload = noticeInfo.getInt("download");

                if(xRequestDownload == 1)
                    lectureDownloadRequested.set(true);
                else
                    lectureDownloadRequested.set(false);

                ret = 0;
            }
            else
            {
                ret = VERSION_CHECK_ERROR;
            }
        }
        catch(JSONException e)
        {
            ret = VERSION_CHECK_SERVER_ERROR;
        }

        return ret;
    }


    // a second back press within the reset delay closes the activity
    @Override public void onBackPressed()
    {
        if(!exitPending)
        {
            exitPending = true;
            Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
            scheduleExitReset();
        }
        else
        {
            exitPending = false;

            // The Bluetooth adapter is disabled on exit only when the stored last Bluetooth state
            // is not on.
            if(!SettingPreferences.getInstance(this).isLastBluetoothOn())
                BluetoothScanner.getInstance().disableAdapter();

            finish();
        }
    }

    /**
     * A new HomeHandler is created per call and gets message 1 after EXIT_RESET_DELAY
     * milliseconds.
     */
    private void scheduleExitReset()
    {
        HomeHandler handler = new HomeHandler(this);
        handler.sendEmptyMessageDelayed(1, EXIT_RESET_DELAY);
    }
    /**
     * Upload callback: PARTIAL_SUCCESS, ERROR or FAILED, and SUCCESS each map to a string. Any
     * other value leaves the message null, and then no dialog is shown.
     */
    @Override public void onSendResult(UploadResult result)
    {
        String message = null;
        switch(result)
        {
            case PARTIAL_SUCCESS:
                message = getString(R.string.log_send_task_partial_success);
                break;
            case ERROR:
            case FAILED:
                message = getString(R.string.log_send_task_faild);
                break;
            case SUCCESS:
                message = getString(R.string.log_send_task_success);
                break;
        }
        if(!TextUtils.isEmpty(message))
        {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(getString(R.string.notification));
            alertBuilder.setMessage(message);
            alertBuilder.setCancelable(true);
            // The dialog can be cancelled, and its OK button uses DismissDialogListener.
            alertBuilder.setPositiveButton(getString(R.string.ok), new DismissDialogListener(HomeActivity.this));
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
        }
    }
}
