// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import java.io.File;

/**
 * Gives the directory where session files are kept.
 */
public interface FileDirectoryProvider {
    File getDirectory();
}
