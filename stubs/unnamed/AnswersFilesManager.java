// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

import android.content.Context;

/**
 * Holds the pieces AnswersFilesManagerProvider puts together.
 */
class AnswersFilesManager {
    final Context context;
    final AnalyticsEventBuffer eventBuffer;
    final SessionMetadataCollector metadataCollector;
    final SessionFileQueue fileQueue;

    AnswersFilesManager(Context context, AnalyticsEventBuffer eventBuffer, SessionMetadataCollector metadataCollector, SessionFileQueue fileQueue) {
        this.context = context;
        this.eventBuffer = eventBuffer;
        this.metadataCollector = metadataCollector;
        this.fileQueue = fileQueue;
    }
}
