// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * One module of Core; Core runs doInBackground once on its thread pool.
 */
public abstract class Kit<Result> {
    public abstract String getVersion();

    public abstract String getIdentifier();

    protected abstract Result doInBackground();
}
