/*
 * Category record with tree fields (depth, children) and color helpers. getTextColor and
 * getBackgroundColor put "#" in front of a stored hex string and parse it with ColorUtils, falling
 * back to fixed grays when the column is empty.
 */
package app.model;

import app.text.StringUtils;
import app.util.ColorUtils;
import java.util.ArrayList;

public final class Category extends OrderedRecord {

	public int depth;
	public ArrayList<Category> children;

	public int getTextColor() {
		if (StringUtils.isEmpty(
			(String)this.values.get(this.columns.color)) == false) {
			String str = "#" + (String)this.values.get(this.columns.color);
			return ColorUtils.parseColor(str);
		}
		// Opaque light gray when no color is stored.
		return 0xFFCCCCCC;
	}

	public int getBackgroundColor() {
		if (StringUtils.isEmpty(
			(String)this.values.get(this.columns.darkColor)) == false) {
			String str = "#" + (String)this.values.get(this.columns.darkColor);
			return ColorUtils.parseColor(str);
		}
		// Opaque mid gray when no dark color is stored.
		return 0xFF888888;
	}

	public Category() {
		// pendingQuestions starts at Integer.MIN_VALUE rather than 0.
		this.values.put(this.columns.pendingQuestions, Integer.MIN_VALUE);
	}

	/** The category's name, as the category lists show it. */
	public String getLabel() {
		return getName();
	}

	/** The category's image url. */
	public String getThemeRecord() {
		return getImageUrl();
	}
}
