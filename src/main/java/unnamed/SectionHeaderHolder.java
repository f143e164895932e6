/*
 * Caches a section header's text view and keeps the SectionedAdapter that created it.
 */
package unnamed;

import android.widget.TextView;

public class SectionHeaderHolder {
    TextView headerText;
    final SectionedAdapter owner;
    public SectionHeaderHolder(SectionedAdapter owner) {
        super();
        this.owner = owner;
    }
}
