// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * Empty: no events are collected.
 */
class AnalyticsEventBuffer {
}
