// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * The session metadata an AnalyticsEvent carries; empty, since no session data is collected.
 */
class ResponseParser {
}
