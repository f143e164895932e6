/*
 * Holds one analytics event as final fields: its type, metadata, detail map, timestamp, and
 * optional custom and predefined type names with their attribute maps. The static factories start
 * an AnalyticsEventBuilder with the event type already set. Activity and crash events also get a
 * one-entry details map. The constructor is package-private, so events can only be built inside
 * this package. toString builds its text once and reuses it after that.
 */
package unnamed;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

/**
 * System의 Event를 나타내는 특징을 가지고 있다.
 */
final class AnalyticsEvent {

    public final EventType type;
    public final ResponseParser metadata;
    public final Map details;
    public final long timestamp;

    public final String customType;
    public final Map customAttributes;
    public final String predefinedType;
    public final Map predefinedAttributes;

    /**
     * Built on the first toString call and reused after that. The maps are stored by reference, so
     * the cached text matches them only while no one modifies them.
     */
    private String cachedString;

    /**
     * 액티비티 사용 정보 Builder
     */
    public static AnalyticsEventBuilder createActivityEvent(final EventType eventType, final Activity activity) {
        // The details map has the single key "activity", which holds the activity's fully
        // qualified class name. Collections.singletonMap returns an immutable map, so that entry
        // cannot be changed or added to in place.
        final Map<String, Object> singletonMap = Collections.<String, Object>singletonMap("activity", activity.getClass().getName());
        return new AnalyticsEventBuilder(eventType).setDetails(singletonMap);
    }

    /**
     * 해당 어플리케이션 설치 사용 정보 Builder
     */
    public static AnalyticsEventBuilder createInstallEvent() {
        return new AnalyticsEventBuilder(EventType.INSTALL);
    }

    /**
     * 해당 어플리케이션 비정상 종료(크래시) 정보 Builder
     */
    public static AnalyticsEventBuilder createCrashEvent(final String sessionId) {
        // The single "sessionId" entry may hold null, because singletonMap accepts null values.
        final Map<String, Object> singletonMap = Collections.<String, Object>singletonMap("sessionId", sessionId);
        return new AnalyticsEventBuilder(EventType.CRASH).setDetails(singletonMap);
    }

    /**
     * Each argument is stored exactly as passed, with no copying and no null checks.
     */
    AnalyticsEvent(final ResponseParser metadata, final long timestamp, final EventType type, final Map details, final String customType, final Map customAttributes, final String predefinedType, final Map predefinedAttributes) {
        this.metadata = metadata;
        this.timestamp = timestamp;
        this.type = type;
        this.details = details;
        this.customType = customType;
        this.customAttributes = customAttributes;
        this.predefinedType = predefinedType;
        this.predefinedAttributes = predefinedAttributes;
    }

    @Override
    public String toString() {
        // If two threads make the first call at once, each may build the string, but both produce
        // the same text.
        if (this.cachedString == null) {
            this.cachedString = "[" + this.getClass().getSimpleName() + ": timestamp=" + this.timestamp + ", type=" + this.type + ", details=" + this.details + ", customType=" + this.customType + ", customAttributes=" + this.customAttributes + ", predefinedType=" + this.predefinedType + ", predefinedAttributes=" + this.predefinedAttributes + ", metadata=[" + this.metadata + "]]";
        }
        return this.cachedString;
    }
}
