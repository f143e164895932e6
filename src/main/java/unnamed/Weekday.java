/*
 * Weekdays from Sunday to Saturday, each paired with the label that stored day text is matched
 * against.
 */
package unnamed;

public enum Weekday {
    SUNDAY("일요일"),
    MONDAY("월요일"),
    TUESDAY("화요일"),
    WEDNESDAY("수요일"),
    THURSDAY("목요일"),
    FRIDAY("금요일"),
    SATURDAY("토요일");

    private String label;

    Weekday(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Matching ignores case and returns null for null or unknown text, so callers must check the
     * result before use.
     */
    public static Weekday fromLabel(String label) {
        if (label != null) {
            for (Weekday weekday : Weekday.values()) {
                if (label.equalsIgnoreCase(weekday.label)) {
                    return weekday;
                }
            }
        }
        return null;
    }
}
