// Stand-in for Google Play services' InstanceID client (push tokens); not served here.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

/**
 * Gives this install's push token: made once from a random UUID and kept in SharedPreferences, so
 * every later call returns the same one.
 */
public class InstanceIdClient {
    private final SharedPreferences preferences;

    private InstanceIdClient(Context context) {
        this.preferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceIdClient getInstance(Context context) {
        return new InstanceIdClient(context);
    }

    /**
     * Throws IOException when the sender id is null or empty; scope and extras are not used.
     */
    public String getToken(String sender, String scope, Bundle extras) throws IOException {
        if (TextUtils.isEmpty(sender)) {
            throw new IOException("MISSING_SENDER");
        }
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
