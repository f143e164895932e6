// Stand-in for part of the crash-reporting service (Fabric/Crashlytics), not served here.
package unnamed;

/**
 * Empty: no session metadata is collected.
 */
class SessionMetadataCollector {
}
