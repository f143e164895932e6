/*
 * Single-method predicate deciding whether an AnalyticsEvent matches, so a lambda can implement
 * it.
 */
package unnamed;

interface ByteMatcher {
    boolean matches(AnalyticsEvent event);
}
