/*
 * Collects the fields of an AnalyticsEvent and hands them, with a ResponseParser, to the
 * AnalyticsEvent constructor in build. Only details has a setter; the other optional fields stay
 * null unless set directly.
 */
package unnamed;

import java.util.Map;

/**
 * Builds an {@link AnalyticsEvent} stamped with the time this builder was created.
 */
class AnalyticsEventBuilder {

  final EventType eventType;
  final long timestamp;
  Map details;
  String customType;
  Map customAttributes;
  String predefinedType;
  Map predefinedAttributes;

  public AnalyticsEventBuilder(EventType eventType) {
    this.eventType = eventType;
    // Taken once at construction, so every build from this builder shares one timestamp.
    this.timestamp = System.currentTimeMillis();
    details = null;
    customType = null;
    customAttributes = null;
    predefinedType = null;
    predefinedAttributes = null;
  }

  public AnalyticsEventBuilder setDetails(Map val) {
    details = val;
    return this;
  }

  public AnalyticsEvent build(ResponseParser parser) {
    return new AnalyticsEvent(parser, timestamp, eventType, details, customType, customAttributes, predefinedType, predefinedAttributes);
  }
}
