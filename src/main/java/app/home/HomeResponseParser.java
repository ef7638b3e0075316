/*
 * Turns the raw reply text into a HomeResponse: parseResponse fills the common fields and result,
 * then tabs, categories and user are read from result when present. A missing tabs, categories or
 * user key is skipped, but a category without items, or any other JSONException, stops reading and
 * marks the response failed, keeping whatever was added before.
 */
package app.home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.MenuCategory;
import app.model.ScreenFactory;
import app.model.UserProfile;
import app.network.ResponseParser;
import app.sync.FieldKey;
import app.welretia.JsonParsers;

/**
 * Reads the replies of HomeRequest: result.tabs (each one a tab row) and result.categories (title,
 * items {id, type, title, icon}) for MENU; result.user, with the versions of the legal texts he
 * accepted, for both.
 */
public final class HomeResponseParser extends ResponseParser<HomeResponse> {

    @Override
    public final HomeResponse convert(String raw) {
        HomeResponse response = new HomeResponse();
        parseResponse(response, raw);
        // With no result object, only the fields that parseResponse set are returned.
        if (result == null) {
            return response;
        }
        try {
            JSONArray tabs = result.optJSONArray("tabs");
            for (int i = 0; tabs != null && i < tabs.length(); i++) {
                ScreenFactory tab = new ScreenFactory();
                JsonParsers.fill(tab, tabs.getJSONObject(i));
                response.tabs.add(tab);
            }
            JSONArray categories = result.optJSONArray("categories");
            for (int i = 0; categories != null && i < categories.length(); i++) {
                JSONObject json = categories.getJSONObject(i);
                MenuCategory category = new MenuCategory();
                // optString gives empty text for a missing title.
                category.title = json.optString("title");
                JSONArray items = json.getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject itemJson = items.getJSONObject(j);
                    MenuCategory.MenuItem2 item = new MenuCategory.MenuItem2();
                    item.id = itemJson.optInt("id");
                    item.type = itemJson.optInt("type");
                    item.title = itemJson.optString("title");
                    // The null fallback keeps a missing icon as null rather than empty text.
                    item.iconUrl = itemJson.optString("icon", null);
                    category.items.add(item);
                }
                response.categories.add(category);
            }
            JSONObject user = result.optJSONObject("user");
            if (user != null) {
                response.user = new UserProfile();
                JsonParsers.parseUser(response.user, user);
                // The versions of the legal texts he accepted, which the profile's reading skips.
                for (FieldKey column : new FieldKey[]{response.user.schema.acceptedVersionPrivacyPolicyColumn, response.user.schema.acceptedVersionUsePolicyColumn}) {
                    // isNull is also true for a missing key, so an absent or JSON null version is
                    // stored as null; otherwise optInt stores the number, or 0 when the value is
                    // not numeric.
                    response.user.values.put(column, user.isNull(column.name) ? null : user.optInt(column.name));
                }
            }
        } catch (JSONException e) {
            response.success = false;
        }
        return response;
    }
}
