/*
 * Base record for privacy settings, bound to the table held in ScoreHolder.instance, with a
 * Parcelable creator that rebuilds UserPrivacySettings objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * A user's privacy configuration (table privacy_configuration): which profile fields others see.
 */
public abstract class PrivacySettingsBase extends SyncRecord {
    public static final Parcelable.Creator<UserPrivacySettings> CREATOR = new Parcelable.Creator<UserPrivacySettings>() {
        // Builds a fresh UserPrivacySettings and lets readFromParcel fill it from the parcel.
        @Override
        public UserPrivacySettings createFromParcel(Parcel parcel) {
            UserPrivacySettings settings = new UserPrivacySettings();
            settings.readFromParcel(parcel);
            return settings;
        }

        @Override
        public UserPrivacySettings[] newArray(int length) {
            return new UserPrivacySettings[length];
        }
    };

    public final ScoreBase columns;

    public PrivacySettingsBase() {
        super(ScoreHolder.instance);
        // The cast throws ClassCastException unless the record's table is a ScoreBase.
        columns = (ScoreBase) table;
    }
}
