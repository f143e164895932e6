// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Names the working file and the folder of files waiting to be sent; nothing is written or sent.
 */
class SessionFileQueue {
    final Context context;
    final File directory;
    final String workingFileName;
    final String toSendDirectoryName;

    SessionFileQueue(Context context, File directory, String workingFileName, String toSendDirectoryName) {
        this.context = context;
        this.directory = directory;
        this.workingFileName = workingFileName;
        this.toSendDirectoryName = toSendDirectoryName;
    }
}
