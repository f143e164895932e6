// Stand-in for the crash-reporting service (Fabric/Crashlytics), not served here: its beta builds kit; it does nothing.
package unnamed;

/**
 * Part of CrashlyticsKit. Its background step does nothing and returns null.
 */
public class BetaKit extends Kit<Void> {
    @Override
    public String getVersion() {
        return "0.0.0";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    protected Void doInBackground() {
        return null;
    }
}
