/*
 * Pairs one lecture's field map with a mutable checked flag, which LectureSelectAdapter shows as a
 * radio button state.
 */
package unnamed;

import java.util.HashMap;

public class LectureItem {
	/**
	 * LectureSelectAdapter calls toString on each field it reads from this map, so those fields
	 * must be present and non-null.
	 */
	HashMap values;
	private boolean checked;
	
	public LectureItem(HashMap values, boolean checked) {
		super();
		this.values = values;
		this.checked = checked;
	}

	public HashMap getValues() {
		return values;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
