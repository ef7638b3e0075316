/*
 * Reads link-preview metadata from a JSON object into the inherited values map and keeps the
 * object itself in document. It accepts two layouts. When a meta object is present, most fields
 * come from it. Without meta, only duration, media and a nested site logo are read. The url, html,
 * card html, favicon and thumbnail always come from the top level, and a rel array can replace
 * media with summary.
 */
package app.model;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonChecks;

public final class LinkMetadata extends LinkBase {
    /** The JSON the metadata was read from; sent back as "document" when the link is saved. */
    public JSONObject document;

    public LinkMetadata() {

    }

    public LinkMetadata(JSONObject obj) {
        try {
            // If throwNotExist returns normally, throw null raises a NullPointerException, so
            // construction never continues with a null obj.
            if (obj == null) {
                JsonChecks.throwNotExist(LinkMetadata.class);
                throw null;
            }

            this.document = obj;
            JSONObject metaData = obj.optJSONObject("meta");
            if (metaData != null) {
                String title = metaData.optString("title");
                values.put(schema.titleField, title);

                String description = metaData.optString("description");
                values.put(schema.descriptionField, description);

                // Seconds times 1000 gives milliseconds, so 90 becomes 90000. A missing date
                // yields 0.
                Date date = new Date(metaData.optLong("date") * 1000);
                values.put(schema.metaDateField, date);

                String canonical = metaData.optString("canonical");
                values.put(schema.canonicalField, canonical);

                String shortLink = metaData.optString("short_link");
                values.put(schema.shortLinkField, shortLink);

                Long duration = metaData.optLong("duration");
                values.put(schema.durationField, duration);

                String site = metaData.optString("site");
                values.put(schema.siteField, site);

                String media = metaData.optString("media");
                values.put(schema.mediaField, media);

                // In this branch, logo comes from the top-level object, not from meta. The else
                // branch reads it from a nested site object instead.
                String logo = obj.optString("logo");
                values.put(schema.logoField, logo);
            } else {
                Long duration = obj.optLong("duration");
                values.put(schema.durationField, duration);

                String media = obj.optString("media");
                values.put(schema.mediaField, media);

                JSONObject site = obj.optJSONObject("site");
                if (site != null) {
                    String logo = site.optString("logo");
                    values.put(schema.logoField, logo);
                }
            }

            if (obj.optJSONArray("rel") != null) {
                JSONArray rel = obj.optJSONArray("rel");
                // Only indices 0 and 1 are checked, and past the end optString returns an empty
                // string. For example, rel of video, summary replaces the media set above with
                // summary.
                for (int index = 0; index <= 1; index++) {
                    String value = rel.optString(index);
                    if (value.equals("summary")) {
                        values.put(schema.mediaField, "summary");
                    }
                }
            }

            String url = obj.optString("url");
            values.put(schema.urlField, url);

            String html = obj.optString("html");
            values.put(schema.htmlField, html);

            String htmlCard = obj.optString("html_card");
            values.put(schema.htmlCardField, htmlCard);

            String favicon = obj.optString("favicon");
            values.put(schema.faviconField, favicon);

            String thumbnail = obj.optString("thumbnail");
            values.put(schema.thumbnailField, thumbnail);

        } catch (JSONException e) {
            // The exception is only printed, so the object keeps whatever values were stored
            // before it.
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored object itself, or null after the no-argument constructor.
     */
    public final JSONObject getDocument() {
        return this.document;
    }

    /** The kind of link: "summary" for a plain page summary, else its media (see getMedia). */
    public final String getType() {
        return getMedia();
    }

    /** The site that serves the content, e.g. "playerjs" (see getPlayerType). */
    public final String getProvider() {
        return getPlayerType();
    }
}
