/*
 * Settings screen that signs a user in with ID, password and phone number, resets the phone
 * registration, and chooses which screen opens first. A button click checks the fields, cancels
 * any earlier SettingRequestTask, starts a new one with LOGIN_REQUEST or PHONE_INIT_REQUEST, and
 * shows a progress dialog. The static run methods give code that holds the activity access to
 * certify and phoneInit, and the result callbacks close the dialog and report the outcome. Both
 * requests encrypt the ID and password with a key built from the current Seoul date, post them
 * with device identifiers, and map the JSON reply's status to an int code. errorMessage is shared
 * state: the request methods may fill it with the server's text, and the wrappers fill in a
 * default before a callback shows it.
 */
package com.elvinex.Attendance.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.io.BaseEncoding;
import com.elvinex.Attendance.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FinishOnClickListener;
import unnamed.ResetOnClickListener;
import unnamed.TaskCancelListener;
import unnamed.SettingRequestTask;
import unnamed.SettingRequest;
import unnamed.SettingResult;
import unnamed.ByteArrayStore;
import unnamed.SettingPreferences;
import unnamed.UniversityPreferences;
import unnamed.UserPreferences;
import unnamed.CipherUtil;
import unnamed.HttpClient;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onClick each time a request starts and dismissed by onCertificationResult or
     * onPhoneInitResult, so those callbacks expect a request to have been started from this
     * screen.
     */
    private ProgressDialog progressDialog;
    /**
     * Reset to null at the start of certify and phoneInit, then set either from the server reply's
     * "value" field or from a string resource; only the FAILED branches of the result callbacks
     * read it.
     */
    private String errorMessage;
    /**
     * The two main-screen option cells; their checkboxes are kept as a pair with exactly one
     * checked, matching the saved main-screen value.
     */
    private View mainScreenDefaultView;
    private View mainScreenAttendanceView;
    /**
     * Rebound on every populateViews call, which runs on each resume; the request methods read the
     * typed text from these fields, not from the saved preferences.
     */
    private EditText idInput;
    private EditText passwordInput;
    private EditText phoneInput;
    /**
     * Only one request task is kept. Starting a new one cancels the previous task if it is still
     * pending or running, and finish cancels it too.
     */
    private SettingRequestTask authTask;

    /**
     * Static bridge to the private certify method, so code that holds the activity can run the
     * login request and get SUCCESS or FAILED.
     */
    public static SettingResult runCertification(SettingActivity activity) {
        return activity.certify();
    }

    public static SettingResult runPhoneInit(SettingActivity activity) {
        return activity.phoneInit();
    }

    /**
     * Reloads the saved preferences into the views and the action bar, the same work onResume
     * does.
     */
    public static void refreshViews(SettingActivity activity) {
        activity.populateViews();
    }

    public static SettingRequestTask getAuthTask(SettingActivity activity) {
        return activity.authTask;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views are refilled on every resume, not only at creation, so returning to this screen
        // shows the currently saved credentials and main-screen choice.
        populateViews();
    }

    @Override
    public void finish() {
        super.finish();

        // 실행되고 있던 인증 작업이 있다면 취소
        if(authTask != null) {
            // A task that is still pending or running is cancelled with interruption allowed; a
            // cancelled AsyncTask does not run onPostExecute.
            if(authTask.getStatus() == AsyncTask.Status.PENDING ||
                    authTask.getStatus() == AsyncTask.Status.RUNNING) {
                authTask.cancel(true);
            }
        }
    }

    private void populateViews() {
        // 앱 버전 정보 출력
        TextView version = (TextView)findViewById(R.id.versionTextView);
        // Formats a fixed version name and build number, shown as "v2.7.6 (40)". The same 40 is
        // sent in the "mos" login parameter, so both must be changed together.
        version.setText(String.format(Locale.ROOT, "v%s (%d)", "2.7.6", 40));

        // 액션바 초기화
        updateActionBar();

        TextView section;
        View cell;

        // 로그인 설정
        section = (TextView)findViewById(R.id.loginSection);
        section.setText(getString(R.string.login_setting));
        cell = findViewById(R.id.loginCell);
        idInput = (EditText)cell.findViewById(R.id.idEditText);
        passwordInput = (EditText)cell.findViewById(R.id.passwordEditText);
        phoneInput = (EditText)cell.findViewById(R.id.phoneNumberEditText);

        UserPreferences userPreferences = UserPreferences.getInstance(this);
        // The fields are prefilled only when all three saved values are non-empty; if any one is
        // missing, the inputs keep their current text.
        if(hasSavedCredentials()) {
            idInput.setText(userPreferences.getUserId());
            passwordInput.setText(userPreferences.getUserPassword());
            phoneInput.setText(userPreferences.getUserPhoneNumber());
        }

        // This activity is the click listener for both buttons and both main-screen cells; onClick
        // tells them apart by view ID.
        cell.findViewById(R.id.loginButton).setOnClickListener(this);
        cell.findViewById(R.id.phoneInitButton).setOnClickListener(this);

        // 메인 화면 설정
        section = (TextView)findViewById(R.id.mainScreenSettingSection);
        section.setText(getString(R.string.main_screen_setting));
        mainScreenDefaultView = findViewById(R.id.mainScreenDefaultCell);
        mainScreenDefaultView.setOnClickListener(this);
        ((TextView)mainScreenDefaultView.findViewById(R.id.mainScreenTextView)).setText("홈페이지");
        mainScreenAttendanceView = findViewById(R.id.mainScreenAttendanceCheckCell);
        mainScreenAttendanceView.setOnClickListener(this);
        ((TextView)mainScreenAttendanceView.findViewById(R.id.mainScreenTextView)).setText("출석체크");

        // A saved value of 0 checks the homepage cell, and any other value checks the attendance
        // cell, so exactly one box ends up checked.
        if(SettingPreferences.getInstance(this).getMainScreen() == 0) {
            ((CheckBox)mainScreenDefaultView.findViewById(R.id.mainScreenCheckBox)).setChecked(true);
            ((CheckBox)mainScreenAttendanceView.findViewById(R.id.mainScreenCheckBox)).setChecked(false);
        } else {
            ((CheckBox)mainScreenDefaultView.findViewById(R.id.mainScreenCheckBox)).setChecked(false);
            ((CheckBox)mainScreenAttendanceView.findViewById(R.id.mainScreenCheckBox)).setChecked(true);
        }
    }

    /**
     * True only when the saved ID, password and phone number are all non-null and non-empty, as
     * tested by TextUtils.isEmpty.
     */
    private boolean hasSavedCredentials() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        String id = userPreferences.getUserId();
        String pw = userPreferences.getUserPassword();
        String phone = userPreferences.getUserPhoneNumber();

        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(pw)
                && !TextUtils.isEmpty(phone);
    }

    /**
     * Runs after a login request and always dismisses the progress dialog first. On SUCCESS it
     * refreshes the action bar, which picks up the lecture year, term and student name the request
     * just saved, and its OK button hands the activity to FinishOnClickListener. On FAILED it
     * shows the errorMessage already set by certify, with a plain OK button.
     */
    public void onCertificationResult(SettingResult result) {
        progressDialog.dismiss();

        switch (result) {
            case SUCCESS: {
                updateActionBar();

                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.success))
                        .setMessage(getString(R.string.certification_complete))
                        .setPositiveButton(getString(R.string.ok), new FinishOnClickListener(this))
                        .show();

                break;
            }

            case FAILED: {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.faild))
                        .setMessage(errorMessage)
                        .setPositiveButton(getString(R.string.ok), null)
                        .show();

                break;
            }
        }
    }

    /**
     * Follows the same pattern for the phone reset, except that OK on success goes to
     * ResetOnClickListener, and the dialog is dismissed separately inside each case.
     */
    public void onPhoneInitResult(SettingResult result) {
        switch (result) {
            case SUCCESS: {
                progressDialog.dismiss();

                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.success))
                        .setMessage(getString(R.string.phone_init_complete))
                        .setPositiveButton(getString(R.string.ok), new ResetOnClickListener(this))
                        .show();

                break;
            }

            case FAILED: {
                progressDialog.dismiss();

                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.faild))
                        .setMessage(errorMessage)
                        .setPositiveButton(getString(R.string.ok), null)
                        .show();

                break;
            }
        }
    }

    /**
     * The title shows the not-certified text until lecture year, term and student name are all
     * saved, which requestCertification does on success. Up navigation is enabled either way and
     * is handled in onOptionsItemSelected.
     */
    public void updateActionBar() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        String lectureYear = userPreferences.getLectureYear();
        String lectureTerm = userPreferences.getLectureTerm();
        String studentName = userPreferences.getStudentName();

        // 액션 바 초기화
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            if(TextUtils.isEmpty(lectureYear) || TextUtils.isEmpty(lectureTerm)
                    || TextUtils.isEmpty(studentName)) {
                actionBar.setTitle(getString(R.string.non_certified));
            } else {
                actionBar.setTitle(getString(R.string.setting_header_title));
            }
        }
    }

    /**
     * Turns the int code from requestCertification into SUCCESS or FAILED and fills errorMessage.
     * Code 1 gives network_error and code 2 gives parsing_error. Code 3 has no case, so the server
     * text the request stored is kept; if the server sent none, the empty check falls back to
     * certification_error. Example: a reply with result 0 and a null value returns 3 with
     * errorMessage still null, so the user sees certification_error.
     */
    private SettingResult certify() {
        errorMessage = null;
        int result = requestCertification();

        if(result == 0) {
            return SettingResult.SUCCESS;
        } else {
            switch (result) {
                case 1: {
                    errorMessage = getString(R.string.network_error);

                    break;
                }

                case 2: {
                    errorMessage = getString(R.string.parsing_error);

                    break;
                }
            }

            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.certification_error);
            }

            return SettingResult.FAILED;
        }
    }

    /**
     * Mirrors certify for the phone reset, falling back to phone_init_error when neither a code
     * case nor the server supplied a message.
     */
    private SettingResult phoneInit() {
        errorMessage = null;
        int result = requestPhoneInit();

        if(result == 0) {
            return SettingResult.SUCCESS;
        } else {
            switch (result) {
                case 1: {
                    errorMessage = getString(R.string.network_error);

                    break;
                }

                case 2: {
                    errorMessage = getString(R.string.parsing_error);

                    break;
                }
            }

            if(TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.phone_init_error);
            }

            return SettingResult.FAILED;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();

                break;
            }
        }

        // Every selection is reported as handled, including item IDs other than home.
        return true;
    }

    /**
     * Posts the login form and stores the profile on success. Returns 0 for success; 1 for a
     * missing university URL, an I/O failure or an empty reply; 2 for malformed JSON; and 3 when
     * the server reports failure, with its "value" text copied into errorMessage.
     */
    private int requestCertification() {
        UniversityPreferences universityPreferences = UniversityPreferences.getInstance(this);
        String baseUrl = universityPreferences.getUniversityUrl();

        // Without a configured university URL no request is made, and the caller shows this as a
        // network error.
        if(TextUtils.isEmpty(baseUrl)) {
            return 1; // 네트워크 에러
        }

        SettingPreferences settingPreferences = SettingPreferences.getInstance(this);
        String macAddress = settingPreferences.getBluetoothMacAddress();
        String androidId = settingPreferences.getAndroidId();
        // The typed field values are sent, not the saved ones; they are written to preferences
        // only after the server accepts them.
        String id = idInput.getText().toString();
        String password = passwordInput.getText().toString();
        String phoneNumber = phoneInput.getText().toString();
        String osVersion = Build.VERSION.RELEASE;
        String deviceName = Build.MODEL;

        String html;

        try {
            // 암호화
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            fmt.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            // The key input is the date formatted as yyyyMMdd in the Asia/Seoul zone plus a fixed
            // suffix. It therefore changes once a day at Seoul midnight, whatever the device's own
            // zone, and two calls on either side of that moment get different keys.
            Key key = CipherUtil.deriveKey(fmt.format(new Date()) + "KEY_SALT_PLACEHOLDER");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            String encryptedId = null;
            String encryptedPassword = null;

            // Encrypts the UTF-8 bytes of the ID into baos. Only when encryptTo returns true is
            // the output hex-encoded with base16, giving two uppercase characters per byte;
            // otherwise encryptedId stays null.
            if(CipherUtil.encryptTo(key, new String(ByteArrayStore.getInstance().getThirdBytes(),
                    Charset.forName("UTF-8")), id.getBytes(Charset.forName("UTF-8")), baos)) {
                encryptedId = BaseEncoding.base16().encode(baos.toByteArray());
            }

            // A fresh stream, so the password ciphertext is not appended to the ID's bytes.
            baos = new ByteArrayOutputStream();

            if(CipherUtil.encryptTo(key, new String(ByteArrayStore.getInstance().getThirdBytes(),
                    Charset.forName("UTF-8")), password.getBytes(Charset.forName("UTF-8")), baos)) {
                encryptedPassword = BaseEncoding.base16().encode(baos.toByteArray());
            }

            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            params.add(new Pair<String, String>("id", encryptedId));
            params.add(new Pair<String, String>("pwd", encryptedPassword));
            // "maddr" carries the stored Android ID. The Bluetooth MAC goes in "maddr2" only when
            // one is saved, so that parameter is left out rather than sent empty.
            params.add(new Pair<String, String>("maddr", androidId));

            if (!TextUtils.isEmpty(macAddress)) {
                params.add(new Pair<String, String>("maddr2", macAddress));
            }

            params.add(new Pair<String, String>("mobile2", phoneNumber));
            // Joins OS release, device model and build number 40 with semicolons; for example,
            // release 9 and model ABC give "9;ABC;40".
            params.add(new Pair<String, String>("mos", String.format(Locale.ROOT,
                    "%s;%s;%d", osVersion, deviceName, 40)));

            HttpClient httpClient = new HttpClient(baseUrl + "/sacApp/i_logon_auth.do",
                    Charset.forName("UTF-8"));

            // A null stream from fetch is handled like an empty reply and ends as code 1 below.
            InputStream is = httpClient.fetch(params, true);

            if(is != null) {
                html = httpClient.readString(is);
            } else {
                html = null;
            }
        } catch (IOException ex) {
            // Any IOException in the encrypt, fetch or read steps above maps to code 1.
            return 1; // 네트워크 에러
        }

        if(!TextUtils.isEmpty(html)) {
            try {
                JSONObject jsonObject = new JSONObject(html);
                JSONObject valueObject;

                // Only a "result" of 1 counts as success. getInt and getJSONObject throw
                // JSONException when the key is missing or has the wrong type, and that becomes
                // code 2.
                if(jsonObject.getInt("result") == 1) {
                    valueObject = jsonObject.getJSONObject("value");

                    if(valueObject != null) {
                        String lectureYear = valueObject.getString("lecture_year");
                        String studentNo = valueObject.getString("student_no");
                        String lectureTerm = valueObject.getString("lecture_term");
                        String studentName = valueObject.getString("student_nm");
                        UserPreferences userPreferences = UserPreferences.getInstance(this);

                        // Credentials are saved exactly as typed, together with the profile
                        // fields, so hasSavedCredentials becomes true and the next populateViews
                        // prefills them.
                        userPreferences.setUserId(id);
                        userPreferences.setUserPassword(password);
                        userPreferences.setUserPhoneNumber(phoneNumber);
                        userPreferences.setLectureYear(lectureYear);
                        userPreferences.setSNumber(studentNo);
                        userPreferences.setLectureTerm(lectureTerm);
                        userPreferences.setStudentName(studentName);

                        // Set on every successful login, including a repeat login with the same
                        // account.
                        SettingPreferences.getInstance(this).setNeedDbUpgrade(true);
                    }

                    return 0; // 인증 성공
                } else {
                    // isNull is true both for a missing key and for JSON null; in either case
                    // errorMessage stays null and certify supplies its default.
                    if(!jsonObject.isNull("value")) {
                        errorMessage = jsonObject.getString("value");
                    }

                    return 3; // 일반 에러
                }
            } catch(JSONException ex) {
                return 2; // 파싱 에러
            }
        } else {
            return 1; // 네트워크 에러
        }
    }

    /**
     * Posts the phone reset with the same encryption as requestCertification but without the phone
     * number or device info. The success test is reversed here: a "result" of 0 is failure (code
     * 3) and any other number is success (code 0), so a reply with result 2 still counts as a
     * successful reset.
     */
    private int requestPhoneInit() {
        // 아이디와 비밀번호가 입력되어 있어야 초기화 요청을 보냄
        String html;
        UniversityPreferences universityPreferences = UniversityPreferences.getInstance(this);
        String baseUrl = universityPreferences.getUniversityUrl();
        String id = idInput.getText().toString();
        String password = passwordInput.getText().toString();

        if(TextUtils.isEmpty(baseUrl)) {
            return 1; // 네트워크 에러
        }

        // An empty ID or password also returns code 1, which phoneInit shows as network_error.
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(password)) {
            return 1; // 네트워크 에러
        }

        try {
            SettingPreferences settingPreferences = SettingPreferences.getInstance(this);
            String macAddress = settingPreferences.getBluetoothMacAddress();
            String androidId = settingPreferences.getAndroidId();

            // 암호화
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            fmt.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            Key key = CipherUtil.deriveKey(fmt.format(new Date()) + "KEY_SALT_PLACEHOLDER");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            String encryptedId = null;
            String encryptedPassword = null;

            if(CipherUtil.encryptTo(key, new String(ByteArrayStore.getInstance().getThirdBytes(),
                    Charset.forName("UTF-8")), id.getBytes(Charset.forName("UTF-8")), baos)) {
                encryptedId = BaseEncoding.base16().encode(baos.toByteArray());
            }

            baos = new ByteArrayOutputStream();

            if(CipherUtil.encryptTo(key, new String(ByteArrayStore.getInstance().getThirdBytes(),
                    Charset.forName("UTF-8")), password.getBytes(Charset.forName("UTF-8")), baos)) {
                encryptedPassword = BaseEncoding.base16().encode(baos.toByteArray());
            }

            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            params.add(new Pair<String, String>("id", encryptedId));
            params.add(new Pair<String, String>("pwd", encryptedPassword));
            params.add(new Pair<String, String>("maddr", androidId));

            if (!TextUtils.isEmpty(macAddress)) {
                params.add(new Pair<String, String>("maddr2", macAddress));
            }

            HttpClient httpClient = new HttpClient(baseUrl + "/sacApp/i_phone_init.do",
                    Charset.forName("UTF-8"));
            InputStream is = httpClient.fetch(params, true);

            if(is != null) {
                html = httpClient.readString(is);
            } else {
                html = null;
            }
        } catch (IOException ex) {
            return 1; // 네트워크 에러
        }

        if(!TextUtils.isEmpty(html)) {
            try {
                JSONObject jsonObject = new JSONObject(html);

                if(jsonObject.getInt("result") == 0) {
                    if(!jsonObject.isNull("value")) {
                        errorMessage = jsonObject.getString("value");
                    }

                    return 3; // 일반 에러
                } else {
                    return 0; // 초기화 성공
                }
            } catch(JSONException ex) {
                return 2; // 파싱 에러
            }
        } else {
            return 1; // 네트워크 에러
        }
    }

    @Override
    public void onClick(View view) {
        // Login needs ID, password and phone number; phone reset needs only ID and password. Each
        // failed check shows a toast and breaks out of the switch without starting a task.
        switch(view.getId()) {
            case R.id.loginButton: {
                // 사용자 정보 입력 유무 확인
                if(TextUtils.isEmpty(idInput.getText().toString())) {
                    Toast.makeText(this, getString(R.string.no_id), Toast.LENGTH_SHORT).show();

                    break;
                }

                if(TextUtils.isEmpty(passwordInput.getText().toString())) {
                    Toast.makeText(this, getString(R.string.no_password), Toast.LENGTH_SHORT).show();

                    break;
                }

                if(TextUtils.isEmpty(phoneInput.getText().toString())) {
                    Toast.makeText(this, getString(R.string.no_phone_number), Toast.LENGTH_SHORT).show();

                    break;
                }

                // An earlier request that is still pending or running is cancelled before the new
                // task replaces it, so authTask only ever tracks the latest request.
                if (authTask != null) {
                    if (authTask.getStatus() == AsyncTask.Status.PENDING ||
                            authTask.getStatus() == AsyncTask.Status.RUNNING) {
                        authTask.cancel(true);
                    }
                }

                authTask = new SettingRequestTask(this);
                authTask.execute(SettingRequest.LOGIN_REQUEST);
                // The dialog is indeterminate and cancelable, and cancelling it goes to
                // TaskCancelListener with this activity. It is created after execute, but
                // AsyncTask delivers results on the main thread, which is busy in this handler, so
                // the callback cannot try to dismiss it before progressDialog is assigned.
                progressDialog = ProgressDialog.show(this, getString(R.string.authentication),
                        getString(R.string.login) + "\n" + getString(R.string.waiting), true, true,
                        new TaskCancelListener(this));

                break;
            }

            case R.id.phoneInitButton: {
                // 사용자 정보 입력 유무 확인
                if(TextUtils.isEmpty(idInput.getText().toString())) {
                    Toast.makeText(this, getString(R.string.no_id), Toast.LENGTH_SHORT).show();

                    break;
                }

                if(TextUtils.isEmpty(passwordInput.getText().toString())) {
                    Toast.makeText(this, getString(R.string.no_password), Toast.LENGTH_SHORT).show();

                    break;
                }

                if (authTask != null) {
                    if (authTask.getStatus() == AsyncTask.Status.PENDING ||
                            authTask.getStatus() == AsyncTask.Status.RUNNING) {
                        authTask.cancel(true);
                    }
                }

                authTask = new SettingRequestTask(this);
                authTask.execute(SettingRequest.PHONE_INIT_REQUEST);
                // This three-argument form uses ProgressDialog's defaults, so the user cannot
                // cancel the dialog; it stays until onPhoneInitResult dismisses it.
                progressDialog = ProgressDialog.show(this, getString(R.string.authentication),
                        getString(R.string.phone_init) + "\n" + getString(R.string.waiting));

                break;
            }

            case R.id.mainScreenDefaultCell: {
                // Saves 0 and sets both boxes directly, keeping the pair exclusive without
                // re-reading preferences.
                SettingPreferences.getInstance(this).setMainScreen(0);
                ((CheckBox)mainScreenDefaultView.findViewById(R.id.mainScreenCheckBox)).setChecked(true);
                ((CheckBox)mainScreenAttendanceView.findViewById(R.id.mainScreenCheckBox)).setChecked(false);

                break;
            }

            case R.id.mainScreenAttendanceCheckCell: {
                // Saves 1, a non-zero value that populateViews treats as the attendance screen.
                SettingPreferences.getInstance(this).setMainScreen(1);
                ((CheckBox)mainScreenDefaultView.findViewById(R.id.mainScreenCheckBox)).setChecked(false);
                ((CheckBox)mainScreenAttendanceView.findViewById(R.id.mainScreenCheckBox)).setChecked(true);

                break;
            }
        }
    }
}
