package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Base of the external content record of a document (table content_external): the metadata of a
 * linked page.
 */
public abstract class LinkBase extends SyncRecord {

    public static final Parcelable.Creator<LinkMetadata> CREATOR = new Parcelable.Creator<LinkMetadata>() {
        @Override
        public LinkMetadata createFromParcel(Parcel parcel) {
            LinkMetadata record = new LinkMetadata();
            record.readFromParcel(parcel);
            return record;
        }

        @Override
        public LinkMetadata[] newArray(int size) {
            return new LinkMetadata[size];
        }
    };

    public final ModelFields schema = (ModelFields) table;

    public LinkBase() {
        super(AppContext3.instance);
    }

    public final String getUrl() {
        return (String) values.get(schema.urlField);
    }

    public final String getTitle() {
        return (String) values.get(schema.titleField);
    }

    public final String getDescription() {
        return (String) values.get(schema.descriptionField);
    }

    /** The page's preview image. */
    public final String getImageUrl() {
        return (String) values.get(schema.thumbnailField);
    }

    public final String getLogo() {
        return (String) values.get(schema.logoField);
    }

    public final String getMedia() {
        return (String) values.get(schema.mediaField);
    }

    public final String getHtml() {
        return (String) values.get(schema.htmlField);
    }

    /**
     * The site that serves the content, e.g. "playerjs" for embedded players.
     */
    public final String getPlayerType() {
        return (String) values.get(schema.siteField);
    }

    /**
     * The page's icon, used as the document's type icon.
     */
    public final String getIconType() {
        return (String) values.get(schema.faviconField);
    }
}
