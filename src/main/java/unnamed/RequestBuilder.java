package unnamed;

import java.util.Map;

/**
 * Builds an {@link AnalyticsEvent} stamped with the time this builder was created.
 */
class RequestBuilder {

  final EventType endpoint;
  final long timestamp;
  Map params;
  String body;
  Map headers;
  String method;
  Map extras;

  public RequestBuilder(EventType endpoint) {
    this.endpoint = endpoint;
    this.timestamp = System.currentTimeMillis();
    params = null;
    body = null;
    headers = null;
    method = null;
    extras = null;
  }

  public RequestBuilder setParams(Map val) {
    params = val;
    return this;
  }

  public AnalyticsEvent build(ResponseParser parser) {
    return new AnalyticsEvent(parser, timestamp, endpoint, params, body, headers, method, extras);
  }
}
