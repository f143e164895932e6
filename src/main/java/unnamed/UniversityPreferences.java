package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreference는 대학교 정보를 저장할 때 사용한다. */

public class UniversityPreferences {
    private SharedPreferences preferences;
    private Context context;

    private static UniversityPreferences instance;
    private UniversityPreferences() {
    }

    public static UniversityPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UniversityPreferences();
        }

        instance.context = context.getApplicationContext();
        instance.preferences = context.getSharedPreferences("UniversityData", Context.MODE_PRIVATE);
        return instance;
    }

    public String getUniversityCode() {
        String universityCode = null;
        try {
            // If the stored value is not a string, getString throws ClassCastException; the entry
            // is then removed and null returned, so later reads return null without throwing.
            universityCode = preferences.getString("UniversityCode", null);
        } catch (ClassCastException e) {
            // 문자열이 아닌 형식으로 저장된 값은 삭제한다.
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("UniversityCode");
            editor.commit();
        }
        return universityCode;
    }

    public void setUniversityCode(String universityCode) {
        preferences.edit().putString("UniversityCode", universityCode).commit();
    }

    public String getUniversityName() {
        return preferences.getString("UniversityName", null);
    }

    public void setUniversityName(String universityName) {
        preferences.edit().putString("UniversityName", universityName).commit();
    }

    public String getUniversityUrl() {
        // Returns null when no URL is stored; the notice loaders receive this value directly.
        return preferences.getString("UniversityUrl", null);
    }

    public void setUniversityUrl(String universityUrl) {
        preferences.edit().putString("UniversityUrl", universityUrl).commit();
    }

    public void setUniversityDate(String universityDate) {
        preferences.edit().putString("UniversityDate", universityDate).commit();
    }

    public void setUniversityType(int universityType) {
        preferences.edit().putInt("UniversityType", universityType).commit();
    }

    public String getCopyright() {
        return preferences.getString("Copyright", null);
    }

    public void setCopyright(String copyright) {
        preferences.edit().putString("Copyright", copyright).commit();
    }

    public void clearAll() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

}
