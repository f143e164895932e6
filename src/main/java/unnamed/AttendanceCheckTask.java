package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.google.common.io.BaseEncoding;
import com.elvinex.Attendance.Activity.AttendanceCheckActivity;
import com.elvinex.Attendance.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//launched AsyncTask for attendance check
public class AttendanceCheckTask extends AsyncTask<Void, Void, AttendanceCheckResult> {

    //device scanner
    private final BluetoothScanner scanner;
    //checker of mode
    private final BluetoothScanHandler scanHandler;

    //lists of entries to scan for
    private List bleEntries, normalEntries;

    //weak referenced AttendanceCheckActivity
    private final WeakReference activityRef;

    //server url
    private final String serverUrl;
    //mode flag
    private final boolean lectureMode;
    //lecture information
    private final String lectureNo;
    private final String lectureWeek;
    //student no, course no
    private final String studentNo;
    private final String courseNo;

    //locationMemo string
    private String locationMemo;
    //room code String
    private final String roomCode;
    //use encryption
    private boolean useEncryption;

    //json parsing result
    private int attendType;
    private String resultMessage;

    //constructor
    public AttendanceCheckTask(BluetoothScanner scanner, BluetoothScanHandler scanHandler, List bleEntries,
                               List normalEntries, AttendanceCheckActivity activity, String url, boolean lectureMode, String lectureNo,
                               String studentNo, String courseNo, String lectureWeek, String locationMemo, String roomCode) {
        this.scanner = scanner;
        this.scanHandler = scanHandler;

        this.bleEntries = bleEntries;
        this.normalEntries = normalEntries;

        this.activityRef = new WeakReference(activity);

        this.serverUrl = url;
        this.lectureMode = lectureMode;
        this.lectureNo = lectureNo;
        this.studentNo = studentNo;
        this.courseNo = courseNo;
        this.lectureWeek = lectureWeek;
        this.locationMemo = locationMemo;
        this.roomCode = roomCode;
    }

    //send attendance request to server
    private AttendanceCheckResult sendAttendance(Context context) {
        // Returns SUCCESS only for server result 1. Returns FAILED for any other result or an
        // encryption failure. Returns ERROR for I/O errors, JSON errors or an empty response.
        InputStream responseStream = null;
        String responseString = null;

        try {
            //encrypt location memo if the device check succeeded
            if (this.useEncryption) {
                // Key and cipher parameter come from ByteArrayStore and are decoded as UTF-8.
                Key encKey = CipherUtil.toKey(new String(ByteArrayStore.getInstance().getSecondBytes(),
                        Charset.forName("UTF-8")));
                ByteArrayOutputStream output = new ByteArrayOutputStream();

                if (CipherUtil.encryptTo(encKey, new String(ByteArrayStore.getInstance().getThirdBytes(),
                                Charset.forName("UTF-8")),
                        locationMemo.getBytes(Charset.forName("UTF-8")), output)) {
                    // Overwrites the field with uppercase hex, which doubles the length: 16
                    // encrypted bytes become 32 characters. A task runs once, so the memo is never
                    // encrypted twice.
                    locationMemo = BaseEncoding.base16().encode(output.toByteArray());
                }

                else { //fail to make locationMemo
                    // Stops before any request, so the server is never contacted without a memo.
                    return AttendanceCheckResult.FAILED;
                }
            }

            else { //do not use encryption
                // When the device scan failed, this fixed marker replaces the memo sent to the
                // server.
                locationMemo = "LocationCheckFail";
            }

            //parameter List
            List<Pair<String, String>> parameters = new ArrayList<>();
            parameters.add(new Pair<>("lno", this.lectureNo));
            parameters.add(new Pair<>("sno", this.studentNo));
            parameters.add(new Pair<>("cno", this.courseNo));

            parameters.add(new Pair<>("memo", this.locationMemo));
            parameters.add(new Pair<>("room_cd", this.roomCode));

            // Only lecture mode sends lecture_week.
            if (this.lectureMode) { //lecture mode
                parameters.add(new Pair<>("lecture_week", this.lectureWeek));
            }

            // The mode also picks the endpoint: i_attend_check.do for normal mode,
            // i_attend_check2.do for lecture mode.
            if (!this.lectureMode) { //normal mode
                HttpClient http = new HttpClient(this.serverUrl + "/sacApp/i_attend_check.do", Charset.forName("UTF-8"));
                if ((responseStream = http.fetch(parameters, true)) != null) {
                    responseString = http.readString(responseStream);
                }
            }

            else { //lecture mode
                HttpClient http = new HttpClient(this.serverUrl + "/sacApp/i_attend_check2.do", Charset.forName("UTF-8"));
                if ((responseStream = http.fetch(parameters, true)) != null) {
                    responseString = http.readString(responseStream);
                }
            }

            // A null or empty response skips parsing and falls through to ERROR.
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject resultJson = new JSONObject(responseString);

                // A missing "result" or "attend_type" throws JSONException and ends as ERROR.
                int resultInt = resultJson.getInt("result");
                if (resultInt == 1) { //check success
                    attendType = resultJson.getInt("attend_type");
                    resultMessage = resultJson.optString("value");

                    return AttendanceCheckResult.SUCCESS;
                }

                else { //check failed
                    return AttendanceCheckResult.FAILED;
                }
            }
        }

        catch (IOException e) { //connection failed
            resultMessage = context.getString(R.string.attendance_check_error);
            // Only the I/O path returns here. The JSON path sets its message and reaches the final
            // return.
            return AttendanceCheckResult.ERROR;
        }

        catch (JSONException e) { //json parsing failed
            resultMessage = context.getString(R.string.parsing_error);
        }

        // Reached after a JSON error or an empty response.
        return AttendanceCheckResult.ERROR;
    }

    //overriding doInBackground method
    @Override
    protected AttendanceCheckResult doInBackground(Void... params) {
        //return FAILED if task is stopped or activity is not alive
        if (this.isCancelled()) {
            // Cancellation is checked only once, here. Once the scan starts, the task runs to the
            // end.
            return AttendanceCheckResult.FAILED;
        }

        //get AttendanceCheckActivity
        AttendanceCheckActivity activity = (AttendanceCheckActivity) activityRef.get();
        if (activity == null) {
            return AttendanceCheckResult.FAILED;
        }

        // Keeps -1 when the mode matches no case, so encryption stays off.
        int result = -1;

        //use BluetoothScanHandler to search device
        switch (scanHandler.getMode()) {
            // Each scan is followed by stopping the matching discovery or scan, using the same
            // callback it was started with.
            case NORMAL: //normal Bluetooth connection
                result = this.scanner.scanForDevices(normalEntries);

                //cancel Discovery
                this.scanner.cancelDiscovery();

                break;

            case BLE: //register BLE callback to find device
                result = this.scanner.scanForDevices(bleEntries, this.scanHandler.getLeScanCallback());

                //stop LeScan
                this.scanner.stopLeScan(this.scanHandler.getLeScanCallback());

                break;

            case NEW_BLE: //register new BLE callback
                result = this.scanner.scanForDevices(bleEntries, this.scanHandler.getScanCallback());

                //stop scan
                this.scanner.stopScan(this.scanHandler.getScanCallback());

                break;

            default:
                break;
        }

        //use encryption only if result is zero
        if (result != 0) {
            //fail to connect Bluetooth device
            this.useEncryption = false;

            switch (result) {
                default:
                    break;
            }
        }

        else {
            // Only a scan result of exactly 0 enables memo encryption. Any other value sends the
            // "LocationCheckFail" marker instead.
            this.useEncryption = true;
        }

        //send attendance to server and return result
        return sendAttendance(activity);
    }

    //overriding postExecute method
    @Override
    protected void onPostExecute(AttendanceCheckResult result) {
        //terminate if task is stopped or activity is not alive
        if (this.isCancelled()) {
            return;
        }

        //get AttendanceCheckActivity
        AttendanceCheckActivity activity = (AttendanceCheckActivity) activityRef.get();
        // The activity is held weakly. If it has been collected, the result is dropped.
        if (activity == null) {
            return;
        }

        //let activity show result
        activity.showResult(result, this.attendType, this.resultMessage, this.useEncryption);
    }
}
