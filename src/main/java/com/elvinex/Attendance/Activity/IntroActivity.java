package com.elvinex.Attendance.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.elvinex.Attendance.R;
import com.elvinex.Attendance.gcm.RegistrationIntentService;

import unnamed.IntroExitListener;
import unnamed.IntroExitDialogListener;
import unnamed.IntroExitAndDismissListener;
import unnamed.LocationSettingsListener;
import unnamed.IntroSplashThread;
import unnamed.IntroHandler;
import unnamed.SettingPreferences;
import unnamed.UniversityPreferences;
import unnamed.BluetoothScanner;
import unnamed.PlayServicesChecker;

/**
 * 인트로 화면 Activity 이다.
 * 앱 기동시의 이벤트 처리를 수행하고, 해당 처리 결과에 따라
 * 시스템 코드 입력 화면이나 홈 화면으로 분기한다.
 */
public class IntroActivity extends Activity {
    /**
     * Assigned in onCreate before checkLocationPermission, which can start the init thread at
     * once, so getIntroHandler returns null only if called before onCreate.
     */
    private IntroHandler introHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);
        // GCM
        if (checkPlayServices()) {
            // GCM registration 등록 Token 발급.
            Intent registrationIntent = new Intent(this, RegistrationIntentService.class);
            startService(registrationIntent);
        }
        // Bluetooth
        if (BluetoothScanner.getInstance().isEnabled()) {
            // The Bluetooth state is recorded before ensureEnabled runs, so the stored value is
            // the state as found at launch, not after enabling.
            SettingPreferences.getInstance(this).setLastBluetoothState(true);
        } else {
            SettingPreferences.getInstance(this).setLastBluetoothState(false);
            BluetoothScanner.getInstance().ensureEnabled();
        }
        introHandler = new IntroHandler(this);
        // Marshmallow 접근 권한 처리
        checkLocationPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 0 re-runs the permission check when that activity returns. There is
            // only one case, so the missing break has no effect.
            case 0:
                checkLocationPermission();
        }
    }

    /**
     * 키 이벤트에 대해서 처리를 무효화하여
     * 사용자가 Back Key(Cancel Key) 를 눌러도 창이 종료되지 않도록 한다.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without reaching super, so the default back handling never runs.
        // Every other key goes to super as usual.
        return !(KeyEvent.KEYCODE_BACK == keyCode) && super.onKeyDown(keyCode, event);
    }

    /**
     * 위치정보 권한을 얻었는지 체크하고
     * 실제 초기화 작업을 수행한다.
     * (Marshmallow - android 6.0 이상에서는 권한 검사를 동적으로 수행함.)
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 권한이 필요한 이유를 사용자에게 알린다.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // The rationale dialog cannot be cancelled. The user has to pick settings or exit.
                buildLocationPermissionDialog().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {
            // Initialization starts only once the coarse location permission is held, either here
            // or in onRequestPermissionsResult.
            startInitThread();
        }
    }

    /**
     * 사용자의 단말기에 Google Play Services 가 설치되었는지 체크한다.
     * 설치되지 있지 않다면 사용자에게 알린다.(앱을 사용하지 못함.)
     */
    public boolean checkPlayServices() {
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

        PlayServicesChecker apiAvailability = PlayServicesChecker.getInstance();
        int resultCode = apiAvailability.checkGooglePlayServices(this);
        // Any code other than 0 counts as unavailable. A recoverable error shows the resolution
        // dialog and returns false, so the registration service is not started. Launch still
        // continues.
        if (resultCode != 0) {
            if (apiAvailability.isUserRecoverableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                finish();
            }
            // Both failure paths return false. In the unrecoverable case the activity is also
            // finishing.
            return false;
        }
        return true;
    }

    // 사용자에게 접근 권한이 필요한 이유 알려줌
    private AlertDialog buildLocationPermissionDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(R.string.location_permission_failed_dialog_title)
                .setMessage(R.string.location_permission_failed_dialog_message)
                .setPositiveButton(R.string.location_permission_failed_dialog_settings_button_title, new LocationSettingsListener(this))
                .setNegativeButton(R.string.location_permission_failed_dialog_exit_button_title, new IntroExitAndDismissListener(this))
                .setCancelable(false)
                .create();
    }

    // 시스템 동작, 초기 데이타 설정 스레드 시작
    private void startInitThread() {
        IntroSplashThread introSplashThread = new IntroSplashThread(this);
        introSplashThread.start();
    }

    /**
     * 초기화 요청 결과에 따라서 후속 작업을 진행한다.
     * <ul>
     * <li>초기화에 성공했을 때 : 사용자 분기에 따라서 시스템 코드 입력 화면이나 홈 화면으로 이동한다.</li>
     * <li>초기화에 실패했을 때 : 사용자에게 에러 메세지와 함께 앱 종료 명령을 전달한다.</li>
     * </ul>
     *
     * @param result 초기화 요청의 결과 (0: 블루투스 초기화 실패, 1: 성공)
     */
    public void handleInitResult(int result) {
        switch (result) {
            // Only results 0 and 1 are handled. Any other value does nothing.
            case 0: // 블루투스 초기화 실패
                AlertDialog.Builder b2 = new AlertDialog.Builder(this);
                b2.setTitle(getString(R.string.error))
                        .setMessage(getString(R.string.bluetooth_init_failed) + "\n\n" + getString(R.string.exit2))
                        .setCancelable(false)
                        .setPositiveButton("확인", new IntroExitListener(this))
                        .show();
                break;
            case 1: // 성공
                // Bluetooth MAC address
                String address = BluetoothScanner.getInstance().getAddress();
                if (Build.VERSION.SDK_INT < 23) {
                    // A 12-character address gets a colon after every second character except the
                    // last. For example, "001122AABBCC" becomes "00:11:22:AA:BB:CC" (17
                    // characters). Other lengths are left unchanged.
                    if (!TextUtils.isEmpty(address) && address.length() == 12) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < address.length(); ++i) {
                            sb.append(address.charAt(i));
                            if ((i + 1) % 2 == 0 && (i + 1) < address.length()) {
                                sb.append(":");
                            }
                        }
                        address = sb.toString();
                    }
                    // Only a 17-character address is accepted here, so an unformatted 12-character
                    // string never gets through.
                    if (TextUtils.isEmpty(address) || address.length() != 17) {
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        b.setTitle(getString(R.string.error))
                                .setMessage(getString(R.string.bluetooth_init_failed) + "\n\n" + getString(R.string.exit2))
                                .setCancelable(false)
                                .setPositiveButton("확인", new IntroExitDialogListener(this))
                                .show();
                        // This break leaves the whole switch, so no MAC is saved and no screen
                        // change happens.
                        break;
                    }
                    // 블루투스 MAC 주소 저장
                    SettingPreferences.getInstance(this).setBluetoothMacAddress(address);
                } else {
                    // On API 23 and above no MAC address is stored and null is saved instead.
                    SettingPreferences.getInstance(this).setBluetoothMacAddress(null);
                }

                // 학교 정보가 없으면 시스템코드 입력 화면으로 전환
                UniversityPreferences pref = UniversityPreferences.getInstance(this);
                String universityCode = pref.getUniversityCode();
                String universityName = pref.getUniversityName();
                String universityUrl = pref.getUniversityUrl();
                if (TextUtils.isEmpty(universityCode) ||
                        TextUtils.isEmpty(universityName) ||
                        TextUtils.isEmpty(universityUrl)) {
                    // If any of the three values is empty, everything stored is cleared, so a
                    // partial university record is never kept.
                    pref.clearAll();
                    Intent intent = new Intent(this, SystemCodeInsertActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // 홈 화면 전환
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // 위치 접근 권한 부여
            case 1:
                // An empty grantResults array (an interrupted request) is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startInitThread();
                } else {
                    // A denial shows the same non-cancellable dialog, so the user cannot reach the
                    // next screen without the permission.
                    buildLocationPermissionDialog().show();
                }
                break;
        }
    }

    public static IntroHandler getIntroHandler(IntroActivity activity) {
        return activity.introHandler;
    }
}
