/*
 * A section of content items, built either empty with every header flag off or from server JSON.
 * The JSON constructor reads the header's title, icon, bullet color and display flags. It marks
 * the section invisible when there is no header, makes one ContentItem per entry in items, and
 * sorts them with ItemOrderComparator. The two count methods walk getItems to produce progress
 * figures.
 */
package app.model;

import app.documents.DocumentRepository;
import app.util.JsonChecks;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Section3 extends Cover {

	/**
	 * Set to false only by the JSON constructor when the header object is missing.
	 */
	public boolean visible = true;
	/**
	 * The last item in the JSON marked outstanding, since each match overwrites the one before;
	 * null when none is.
	 */
	public ContentItem activeItem;

	public Section3() {
		this.values.put(this.columns.hasAccordion, Boolean.FALSE);
		this.values.put(this.columns.hasProgressBar, Boolean.FALSE);
		this.values.put(this.columns.hasContentsCounter, Boolean.FALSE);
		this.values.put(this.columns.hasViewAll, Boolean.FALSE);
		this.values.put(this.columns.hasCompletion, Boolean.FALSE);
	}

	/**
	 * Counts the items that report disabled. For each id, the copy held by DocumentRepository
	 * wins; the item itself is checked only when the repository has no entry. Example: three
	 * items, where the repository has two, one of them disabled, and the third is disabled on its
	 * own, gives 2.
	 */
	public int countCompletedItems() {
		ContentItem item;
		ArrayList<ContentItem> items = getItems();
		int result = 0;
		for (int i = 0; i < items.size(); i++) {
			ContentItem contentItem = items.get(i);
			DocumentRepository repo = DocumentRepository.getInstance();
			item = repo.getTest(contentItem.getId());
			if (item != null) {
				boolean disabled = item.isDisabled();
				result += disabled ? 1 : 0;
			}
			else {
				result += contentItem.isDisabled() == true ? 1 : 0;
			}
		}
		return result;
	}

	/**
	 * Counts the items whose isAccessible is true; returns 0 for an empty list.
	 */
	public int countAvailableItems() {
		ArrayList<ContentItem> items = getItems();
		int result = 0;
		for (int i = 0; i < items.size(); i++) {
			ContentItem contentItem = items.get(i);
			boolean accessible = contentItem.isAccessible();
			result += accessible ? 1 : 0;
		}
		return result;
	}

	public Section3(JSONObject srcJson, boolean open) throws JSONException {
		if (srcJson == null) {
			JsonChecks.throwNotExist(Section3.class);
			throw null;
		}
		String idStr = srcJson.optString("id");
		this.values.put(this.columns.idColumn, idStr);
		JSONObject headerObj = srcJson.optJSONObject("header");
		// The flags are reset before the header is read, so a header without left or right keeps
		// those flags false.
		this.values.put(this.columns.hasAccordion, Boolean.FALSE);
		this.values.put(this.columns.hasProgressBar, Boolean.FALSE);
		this.values.put(this.columns.hasContentsCounter, Boolean.FALSE);
		this.values.put(this.columns.hasViewAll, Boolean.FALSE);
		this.values.put(this.columns.hasCompletion, Boolean.FALSE);
		if (headerObj != null) {
			String titleStr = headerObj.optString("title");
			this.values.put(this.columns.title, titleStr);
			JSONObject leftObj = headerObj.optJSONObject("left");
			if (leftObj != null) {
				String iconStr = leftObj.optString("icon");
				this.values.put(this.columns.icon, iconStr);
				String bulletColor = leftObj.optString("bullet_color");
				this.values.put(this.columns.bulletColor, bulletColor);
				// optBoolean falls back to false when the key is absent or not a boolean.
				Boolean boolValue = leftObj.optBoolean("has_completion", false);
				this.values.put(this.columns.hasCompletion, boolValue);
			}
			JSONObject rightObj = headerObj.optJSONObject("right");
			if (rightObj != null) {
				Boolean boolValue = rightObj.optBoolean("has_accordion", false);
				this.values.put(this.columns.hasAccordion, boolValue);
				boolValue = rightObj.optBoolean("has_progress_bar", false);
				this.values.put(this.columns.hasProgressBar, boolValue);
				boolValue = rightObj.optBoolean("has_contents_counter", false);
				this.values.put(this.columns.hasContentsCounter, boolValue);
				boolValue = rightObj.optBoolean("has_view_all", false);
				this.values.put(this.columns.hasViewAll, boolValue);
			}
		}
		else {
			this.visible = false;
		}
		// optInt stores 0 when "order" is absent.
		Integer orderValue = srcJson.optInt("order");
		this.values.put(this.columns.order, orderValue);
		JSONArray arr = srcJson.optJSONArray("items");
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jsonObj = arr.getJSONObject(i);
				ContentItem item = new ContentItem(jsonObj);
				// Every item takes the open argument as its selected state and starts enabled.
				item.selected = open;
				item.enabled = true;
				if (item.outstanding == true) {
					this.activeItem = item;
				}
				addItem(item);
			}
		}
		// Sorting happens after all items are added, so the final order follows
		// ItemOrderComparator rather than the JSON order.
		Collections.sort(getItems(), new ItemOrderComparator());
	}

	/** The section's items. */
	public ArrayList<ContentItem> getChildItems() {
		return getItems();
	}
}
