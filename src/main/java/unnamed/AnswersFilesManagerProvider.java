/*
 * Builds an AnswersFilesManager from a new event buffer, a new metadata collector and a
 * SessionFileQueue rooted in the directory that the FileDirectoryProvider returns. The context and
 * directory provider are fixed at construction, and each createFilesManager call makes new
 * collaborators for the manager it returns.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class AnswersFilesManagerProvider {
    final Context context;
    final FileDirectoryProvider fileProvider;

    public AnswersFilesManagerProvider(Context context, FileDirectoryProvider fileDirectoryProvider) {
        this.context = context;
        this.fileProvider = fileDirectoryProvider;
    }

    public AnswersFilesManager createFilesManager() throws IOException {
        // The thread check runs before anything is built or the directory is looked up, so a
        // main-thread call throws IllegalStateException and creates nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
        }
        final AnalyticsEventBuffer eventBuffer = new AnalyticsEventBuffer();
        final SessionMetadataCollector metadataCollector = new SessionMetadataCollector();
        File appTapFileDirectory = fileProvider.getDirectory();
        final SessionFileQueue tapFileQueue = new SessionFileQueue(context, appTapFileDirectory, "session_analytics.tap", "session_analytics_to_send");
        return new AnswersFilesManager(context, eventBuffer, metadataCollector, tapFileQueue);
    }
}
