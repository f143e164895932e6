/*
 * Keeps app settings in the private "Setting" preferences file behind one shared accessor and also
 * reads the device's Android ID. getInstance must run before any other method, since it rebinds
 * the stored context and preferences on each call. Each setter writes asynchronously through
 * apply, and each getter returns a fixed default when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/** SharedPreference는 앱 환경정보(Setting 등)를 저장할 때 사용한다. */

public class SettingPreferences {
    private SharedPreferences preferences;
    private Context context;

    private static SettingPreferences instance;

    private SettingPreferences() {
    }

    public static SettingPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SettingPreferences();
        }

        // Each call replaces the context with the application context, so the held reference does
        // not keep the caller, such as an activity, alive.
        instance.context = context.getApplicationContext();
        instance.preferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
        return instance;
    }


    /**
     * 서비스 사용 약관에 동의했는지의 여부를 반환한다.
     *
     * @return true: 동의함, false: 동의하지 않음
     */
    public boolean isTermsAgreed() {
        return preferences.getBoolean("TermsAgreeState", false);
    }

    public void setTermsAgreed(boolean termsAgreed) {
        preferences.edit().putBoolean("TermsAgreeState", termsAgreed).apply();
    }

    /**
     * 안드로이드 기기의 고유 Id를 반환한다.
     *
     * @return 기기의 고유 Id
     */
    public String getAndroidId() {
        // Any exception from the lookup is swallowed and null is returned, so callers must handle
        // a null ID.
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    public String getBluetoothMacAddress() {
        return preferences.getString("BluetoothMacAddress", null);
    }

    public void setBluetoothMacAddress(String bluetoothMacAddress) {
        preferences.edit().putString("BluetoothMacAddress", bluetoothMacAddress).apply();
    }

    public boolean needsDbUpgrade() {
        return preferences.getBoolean("NeedDBUpgrade", false);
    }

    public void setNeedDbUpgrade(boolean needDbUpgrade) {
        preferences.edit().putBoolean("NeedDBUpgrade", needDbUpgrade).apply();
    }

    public int getMainScreen() {
        // Returns 0 when no main screen has been stored.
        return preferences.getInt("MainScreen", 0);
    }

    public void setMainScreen(int mainScreen) {
        preferences.edit().putInt("MainScreen", mainScreen).apply();
    }

    public boolean isLastBluetoothOn() {
        return preferences.getBoolean("LastBluetoothState", false);
    }

    public void setLastBluetoothState(boolean lastBluetoothState) {
        preferences.edit().putBoolean("LastBluetoothState", lastBluetoothState).apply();
    }

}
