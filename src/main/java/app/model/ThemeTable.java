/*
 * Describes the theme table's schema to the sync layer. The constructor sets only the table name
 * and the read-write sync mode. defineFields builds every FieldKey as one chain, each built from
 * the field before it, then hands the audit columns to BaseTable's system fields and fills the
 * alias fields. defineRelations links id and background_id to the worlds and background tables
 * through the AppDatabase, so it must run after defineFields. createRecord turns a cursor row into
 * an AppSettings record, or into null when hasRecord rejects the row.
 */
package app.model;

import android.database.Cursor;

import app.util.ColumnBuilder;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the "theme" table: its columns as FieldKey definitions plus two relations. The
 * FieldKey and Relation attributes stay null until defineFields and defineRelations run.
 */
public abstract class ThemeTable extends BaseTable {
    // --- ATRIBUTOS ---
    public FieldKey id, logo, logoLocalPath, toolbarIcon, toolbarIconLocalPath,
            baseColor, baseDarkColor, baseAccentColor, baseDarkDarkColor,
            color1, color2, color3, color4, color5,
            headerBackgroundColor, headerTextColor, supportColor, supportAvatar, supportName,
            backgroundId, loginTextColor, textColor,
            screenHomeBackgroundImage, screenHomeBackgroundImageLocalPath,
            screenLoginBackgroundImage, screenLoginBackgroundImageLocalPath,
            playIcon, playIconLocalPath, fightIcon, fightIconLocalPath,
            userIcon, userIconLocalPath, groupIcon, groupIconLocalPath,
            randomCategoryIcon, randomCategoryIconLocalPath,
            randomCategoryColorIcon, randomCategoryColorIconLocalPath,
            toolbarIconAspectRatio, friendIcon, friendIconLocalPath,
            documentAnimationPoints, documentSoundPoints,
            offlineAnimationDeleting, offlineAnimationDownloading, offlineAnimationUpdating,
            loginBgColor, loginButtonBgColor, loginButtonTextColor, loginRememberTextColor,
            loginBgAlpha, status, userAlta, userMod, userBaja,
            fechaAlta, fechaMod, fechaBaja, sinVersion;

    /** Other names of columns above, as the login and download screens read them. */
    public FieldKey primaryColorKey, secondaryColorKey, linkColorKey, tintColorKey,
            downloadAsset, uploadAsset, eraseAsset, logoKey, tintOpacityKey, primaryFontColorKey,
            supportPhotoUrlKey, groupAvatar, supportTitle;

    // --- RELACION ---
    public Relation worldsRelation, backgroundRelation;

    /**
     * Java runs BaseTable's constructor before this body, so anything that constructor reads from
     * tableName or syncMode still sees the values they had before these two assignments.
     */
    public ThemeTable() {
        // 1.- METADATOS
        tableName = "theme";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns null when hasRecord rejects the current cursor row, so callers must check for null.
     * Otherwise it fills a new AppSettings using no alias.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        // Starting at null lets a row that fails hasRecord fall straight through to the return, so
        // null is the only result of that path.
        AppSettings instance = null;
        if (hasRecord(cursor, null)) {
            // AppSettings is the record type for a theme row in both overloads, so changing the
            // record class means editing both.
            instance = new AppSettings();
            fillRecord(instance, cursor, null);
        }
        return instance;
    }

    /**
     * Same as createRecord, but the alias goes to both the validity check and the fill, so both read
     * the same column naming. A rejected row yields null.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor, String alias) {
        // No initialiser here: Java's definite-assignment rule then forces both branches to set
        // the variable before the return, unlike the null start in the first overload.
        AppSettings instance;
        if (!hasRecord(cursor, alias)) {
            instance = null;
        } else {
            // The object is created only after hasRecord passes, so a rejected row never allocates
            // an AppSettings.
            instance = new AppSettings();
            fillRecord(instance, cursor, alias);
        }
        return instance;
    }

    /**
     * Builds every column in a fixed order. Apart from id, each field is created from the field
     * defined just before it, so inserting, moving or removing a field also means changing the
     * argument passed to the next one. Only the image columns and sin_version are registered with
     * addField here. Their LocalPath companions, the color and number columns, and the audit
     * columns are registered by ImageHelper.createField when the next column is built from them.
     */
    @Override
    public final void defineFields() {
        // ID: ID
        id = new FieldKey();
        // The Java name id maps to the column oid. Every other field below uses the same string
        // for setName and setColumnName, for example logo and logo, or toolbar_iconLocalPath and
        // toolbar_iconLocalPath.
        id.setName("id");
        id.setColumnName("oid");
        id.setType(3);
        id.setSize(1);
        // id is the only primary key, the only field set non-nullable and the only one left
        // read-only. Every other field sets the opposite of all three.
        id.setPrimaryKey(true);
        id.setNullable(false);
        id.setReadOnly(true);

        // logo is the first field built from a predecessor, and its predecessor is id. id itself
        // is never passed to addField in this method, though defineRelations uses it as the remote
        // key of the worlds relation.
        logo = ColumnBuilder.addAndCreate(this, id);
        logo.setName("logo");
        logo.setColumnName("logo");
        // Every image column (type 19, size 8) is registered with addField right after its
        // setup, and is immediately followed by a LocalPath companion built from it.
        logo.setType(19);
        logo.setSize(8);
        logo.setPrimaryKey(false);
        logo.setReadOnly(false);
        logo.setNullable(true);
        logo.setReadOnly(false);
        // logo is the first field passed to addField in this method.
        addField(logo);

        // Each LocalPath field is made by h_2.localCopyField from the image field just set up, not
        // by ColumnBuilder.addAndCreate. Its name is the image column name with LocalPath
        // appended, so logo gives logoLocalPath and toolbar_icon gives toolbar_iconLocalPath.
        logoLocalPath = androidx.activity.h_2.localCopyField(logo);
        logoLocalPath.setName("logoLocalPath");
        logoLocalPath.setColumnName("logoLocalPath");
        // Type 21 is used only by the eleven LocalPath fields, one for each image column.
        logoLocalPath.setType(21);
        logoLocalPath.setSize(8);
        logoLocalPath.setPrimaryKey(false);
        logoLocalPath.setReadOnly(false);
        logoLocalPath.setNullable(true);

        // The aspect ratio for this icon, toolbar_icon_aspect_ratio, is defined much later, after
        // random_category_color_iconLocalPath, and not next to this field.
        toolbarIcon = ColumnBuilder.addAndCreate(this, logoLocalPath);
        toolbarIcon.setName("toolbar_icon");
        toolbarIcon.setColumnName("toolbar_icon");
        toolbarIcon.setType(19);
        toolbarIcon.setSize(8);
        toolbarIcon.setPrimaryKey(false);
        toolbarIcon.setReadOnly(false);
        toolbarIcon.setNullable(true);
        toolbarIcon.setReadOnly(false);
        addField(toolbarIcon);

        toolbarIconLocalPath = androidx.activity.h_2.localCopyField(toolbarIcon);
        toolbarIconLocalPath.setName("toolbar_iconLocalPath");
        toolbarIconLocalPath.setColumnName("toolbar_iconLocalPath");
        toolbarIconLocalPath.setType(21);
        toolbarIconLocalPath.setSize(8);
        toolbarIconLocalPath.setPrimaryKey(false);
        toolbarIconLocalPath.setReadOnly(false);
        toolbarIconLocalPath.setNullable(true);

        // The color columns all use type 12 and size 8, and none of them is passed to
        // addField here.
        baseColor = ColumnBuilder.addAndCreate(this, toolbarIconLocalPath);
        // base_color through base_dark_dark_color have no default value, and neither does
        // login_text_color. Every other colour column sets one.
        baseColor.setName("base_color");
        baseColor.setColumnName("base_color");
        baseColor.setType(12);
        baseColor.setSize(8);
        baseColor.setPrimaryKey(false);
        baseColor.setReadOnly(false);
        baseColor.setNullable(true);
        baseColor.setReadOnly(false);

        baseDarkColor = ColumnBuilder.addAndCreate(this, baseColor);
        baseDarkColor.setName("base_dark_color");
        baseDarkColor.setColumnName("base_dark_color");
        baseDarkColor.setType(12);
        baseDarkColor.setSize(8);
        baseDarkColor.setPrimaryKey(false);
        baseDarkColor.setReadOnly(false);
        baseDarkColor.setNullable(true);
        baseDarkColor.setReadOnly(false);

        baseAccentColor = ColumnBuilder.addAndCreate(this, baseDarkColor);
        baseAccentColor.setName("base_accent_color");
        baseAccentColor.setColumnName("base_accent_color");
        baseAccentColor.setType(12);
        baseAccentColor.setSize(8);
        baseAccentColor.setPrimaryKey(false);
        baseAccentColor.setReadOnly(false);
        baseAccentColor.setNullable(true);
        baseAccentColor.setReadOnly(false);

        baseDarkDarkColor = ColumnBuilder.addAndCreate(this, baseAccentColor);
        baseDarkDarkColor.setName("base_dark_dark_color");
        baseDarkDarkColor.setColumnName("base_dark_dark_color");
        baseDarkDarkColor.setType(12);
        baseDarkDarkColor.setSize(8);
        baseDarkDarkColor.setPrimaryKey(false);
        baseDarkDarkColor.setReadOnly(false);
        baseDarkDarkColor.setNullable(true);
        baseDarkDarkColor.setReadOnly(false);

        color1 = ColumnBuilder.addAndCreate(this, baseDarkDarkColor);
        // color_1 to color_5 share the default 4L, which background_id also uses. Each is chained
        // from the colour before it, so color_2 is built from color_1, and so on up to color_5.
        color1.setDefaultValue(4L);
        color1.setName("color_1");
        color1.setColumnName("color_1");
        color1.setType(12);
        color1.setSize(8);
        color1.setPrimaryKey(false);
        color1.setReadOnly(false);
        color1.setNullable(true);
        color1.setReadOnly(false);

        color2 = ColumnBuilder.addAndCreate(this, color1);
        color2.setDefaultValue(4L);
        color2.setName("color_2");
        color2.setColumnName("color_2");
        color2.setType(12);
        color2.setSize(8);
        color2.setPrimaryKey(false);
        color2.setReadOnly(false);
        color2.setNullable(true);
        color2.setReadOnly(false);

        color3 = ColumnBuilder.addAndCreate(this, color2);
        color3.setDefaultValue(4L);
        color3.setName("color_3");
        color3.setColumnName("color_3");
        color3.setType(12);
        color3.setSize(8);
        color3.setPrimaryKey(false);
        color3.setReadOnly(false);
        color3.setNullable(true);
        color3.setReadOnly(false);

        color4 = ColumnBuilder.addAndCreate(this, color3);
        color4.setDefaultValue(4L);
        color4.setName("color_4");
        color4.setColumnName("color_4");
        color4.setType(12);
        color4.setSize(8);
        color4.setPrimaryKey(false);
        color4.setReadOnly(false);
        color4.setNullable(true);
        color4.setReadOnly(false);

        color5 = ColumnBuilder.addAndCreate(this, color4);
        color5.setDefaultValue(4L);
        color5.setName("color_5");
        color5.setColumnName("color_5");
        color5.setType(12);
        color5.setSize(8);
        color5.setPrimaryKey(false);
        color5.setReadOnly(false);
        color5.setNullable(true);
        color5.setReadOnly(false);

        // header_background_color and header_text_color both default to 30L.
        headerBackgroundColor = ColumnBuilder.addAndCreate(this, color5);
        headerBackgroundColor.setDefaultValue(30L);
        headerBackgroundColor.setName("header_background_color");
        headerBackgroundColor.setColumnName("header_background_color");
        headerBackgroundColor.setType(12);
        headerBackgroundColor.setSize(8);
        headerBackgroundColor.setPrimaryKey(false);
        headerBackgroundColor.setReadOnly(false);
        headerBackgroundColor.setNullable(true);
        headerBackgroundColor.setReadOnly(false);

        headerTextColor = ColumnBuilder.addAndCreate(this, headerBackgroundColor);
        headerTextColor.setDefaultValue(30L);
        headerTextColor.setName("header_text_color");
        headerTextColor.setColumnName("header_text_color");
        headerTextColor.setType(12);
        headerTextColor.setSize(8);
        headerTextColor.setPrimaryKey(false);
        headerTextColor.setReadOnly(false);
        headerTextColor.setNullable(true);
        headerTextColor.setReadOnly(false);

        supportColor = ColumnBuilder.addAndCreate(this, headerTextColor);
        // support_color, support_avatar and support_name all default to 23L, but only
        // support_color is type 12. The other two are type 6.
        supportColor.setDefaultValue(23L);
        supportColor.setName("support_color");
        supportColor.setColumnName("support_color");
        supportColor.setType(12);
        supportColor.setSize(8);
        supportColor.setPrimaryKey(false);
        supportColor.setReadOnly(false);
        supportColor.setNullable(true);
        supportColor.setReadOnly(false);

        supportAvatar = ColumnBuilder.addAndCreate(this, supportColor);
        supportAvatar.setDefaultValue(23L);
        supportAvatar.setName("support_avatar");
        supportAvatar.setColumnName("support_avatar");
        // Type 6 with size 8 is the same pair used by the document and offline animation fields
        // further down.
        supportAvatar.setType(6);
        supportAvatar.setSize(8);
        supportAvatar.setPrimaryKey(false);
        supportAvatar.setReadOnly(false);
        supportAvatar.setNullable(true);
        supportAvatar.setReadOnly(false);

        supportName = ColumnBuilder.addAndCreate(this, supportAvatar);
        supportName.setDefaultValue(23L);
        supportName.setName("support_name");
        supportName.setColumnName("support_name");
        supportName.setType(6);
        supportName.setSize(8);
        supportName.setPrimaryKey(false);
        supportName.setReadOnly(false);
        supportName.setNullable(true);
        supportName.setReadOnly(false);

        // background_id takes id's type 3 and size 1, as the three user audit columns do.
        // defineRelations gives it to backgroundRelation as the local key.
        backgroundId = ColumnBuilder.addAndCreate(this, supportName);
        backgroundId.setDefaultValue(4L);
        backgroundId.setName("background_id");
        backgroundId.setColumnName("background_id");
        backgroundId.setType(3);
        backgroundId.setSize(1);
        backgroundId.setPrimaryKey(false);
        backgroundId.setReadOnly(false);
        backgroundId.setNullable(true);
        backgroundId.setReadOnly(false);

        // login_text_color stands apart from the other login colours, right after background_id.
        // It is the one login colour with no default, and it is later aliased as linkColorKey.
        loginTextColor = ColumnBuilder.addAndCreate(this, backgroundId);
        loginTextColor.setName("login_text_color");
        loginTextColor.setColumnName("login_text_color");
        loginTextColor.setType(12);
        loginTextColor.setSize(8);
        loginTextColor.setPrimaryKey(false);
        loginTextColor.setReadOnly(false);
        loginTextColor.setNullable(true);
        loginTextColor.setReadOnly(false);

        textColor = ColumnBuilder.addAndCreate(this, loginTextColor);
        // text_color is the only field with the default 7L.
        textColor.setDefaultValue(7L);
        textColor.setName("text_color");
        textColor.setColumnName("text_color");
        textColor.setType(12);
        textColor.setSize(8);
        textColor.setPrimaryKey(false);
        textColor.setReadOnly(false);
        textColor.setNullable(true);
        textColor.setReadOnly(false);

        // The image pattern resumes here. screen_home_background_image is chained from text_color,
        // which is the last colour defined before it.
        screenHomeBackgroundImage = ColumnBuilder.addAndCreate(this, textColor);
        screenHomeBackgroundImage.setName("screen_home_background_image");
        screenHomeBackgroundImage.setColumnName("screen_home_background_image");
        screenHomeBackgroundImage.setType(19);
        screenHomeBackgroundImage.setSize(8);
        screenHomeBackgroundImage.setPrimaryKey(false);
        screenHomeBackgroundImage.setReadOnly(false);
        screenHomeBackgroundImage.setNullable(true);
        screenHomeBackgroundImage.setReadOnly(false);
        addField(screenHomeBackgroundImage);

        screenHomeBackgroundImageLocalPath = androidx.activity.h_2.localCopyField(screenHomeBackgroundImage);
        screenHomeBackgroundImageLocalPath.setName("screen_home_background_imageLocalPath");
        screenHomeBackgroundImageLocalPath.setColumnName("screen_home_background_imageLocalPath");
        screenHomeBackgroundImageLocalPath.setType(21);
        screenHomeBackgroundImageLocalPath.setSize(8);
        screenHomeBackgroundImageLocalPath.setPrimaryKey(false);
        screenHomeBackgroundImageLocalPath.setReadOnly(false);
        screenHomeBackgroundImageLocalPath.setNullable(true);

        // Built from the home image's LocalPath companion, which keeps the image and companion
        // alternation unbroken until toolbar_icon_aspect_ratio.
        screenLoginBackgroundImage = ColumnBuilder.addAndCreate(this, screenHomeBackgroundImageLocalPath);
        screenLoginBackgroundImage.setName("screen_login_background_image");
        screenLoginBackgroundImage.setColumnName("screen_login_background_image");
        screenLoginBackgroundImage.setType(19);
        screenLoginBackgroundImage.setSize(8);
        screenLoginBackgroundImage.setPrimaryKey(false);
        screenLoginBackgroundImage.setReadOnly(false);
        screenLoginBackgroundImage.setNullable(true);
        screenLoginBackgroundImage.setReadOnly(false);
        addField(screenLoginBackgroundImage);

        screenLoginBackgroundImageLocalPath = androidx.activity.h_2.localCopyField(screenLoginBackgroundImage);
        screenLoginBackgroundImageLocalPath.setName("screen_login_background_imageLocalPath");
        screenLoginBackgroundImageLocalPath.setColumnName("screen_login_background_imageLocalPath");
        screenLoginBackgroundImageLocalPath.setType(21);
        screenLoginBackgroundImageLocalPath.setSize(8);
        screenLoginBackgroundImageLocalPath.setPrimaryKey(false);
        screenLoginBackgroundImageLocalPath.setReadOnly(false);
        screenLoginBackgroundImageLocalPath.setNullable(true);

        // play_icon, fight_icon and user_icon have no default value. group_icon is the only image
        // column that sets one.
        playIcon = ColumnBuilder.addAndCreate(this, screenLoginBackgroundImageLocalPath);
        playIcon.setName("play_icon");
        playIcon.setColumnName("play_icon");
        playIcon.setType(19);
        playIcon.setSize(8);
        playIcon.setPrimaryKey(false);
        playIcon.setReadOnly(false);
        playIcon.setNullable(true);
        playIcon.setReadOnly(false);
        addField(playIcon);

        playIconLocalPath = androidx.activity.h_2.localCopyField(playIcon);
        playIconLocalPath.setName("play_iconLocalPath");
        playIconLocalPath.setColumnName("play_iconLocalPath");
        playIconLocalPath.setType(21);
        playIconLocalPath.setSize(8);
        playIconLocalPath.setPrimaryKey(false);
        playIconLocalPath.setReadOnly(false);
        playIconLocalPath.setNullable(true);

        fightIcon = ColumnBuilder.addAndCreate(this, playIconLocalPath);
        fightIcon.setName("fight_icon");
        fightIcon.setColumnName("fight_icon");
        fightIcon.setType(19);
        fightIcon.setSize(8);
        fightIcon.setPrimaryKey(false);
        fightIcon.setReadOnly(false);
        fightIcon.setNullable(true);
        fightIcon.setReadOnly(false);
        addField(fightIcon);

        fightIconLocalPath = androidx.activity.h_2.localCopyField(fightIcon);
        fightIconLocalPath.setName("fight_iconLocalPath");
        fightIconLocalPath.setColumnName("fight_iconLocalPath");
        fightIconLocalPath.setType(21);
        fightIconLocalPath.setSize(8);
        fightIconLocalPath.setPrimaryKey(false);
        fightIconLocalPath.setReadOnly(false);
        fightIconLocalPath.setNullable(true);

        userIcon = ColumnBuilder.addAndCreate(this, fightIconLocalPath);
        userIcon.setName("user_icon");
        userIcon.setColumnName("user_icon");
        userIcon.setType(19);
        userIcon.setSize(8);
        userIcon.setPrimaryKey(false);
        userIcon.setReadOnly(false);
        userIcon.setNullable(true);
        userIcon.setReadOnly(false);
        addField(userIcon);

        userIconLocalPath = androidx.activity.h_2.localCopyField(userIcon);
        userIconLocalPath.setName("user_iconLocalPath");
        userIconLocalPath.setColumnName("user_iconLocalPath");
        userIconLocalPath.setType(21);
        userIconLocalPath.setSize(8);
        userIconLocalPath.setPrimaryKey(false);
        userIconLocalPath.setReadOnly(false);
        userIconLocalPath.setNullable(true);

        groupIcon = ColumnBuilder.addAndCreate(this, userIconLocalPath);
        // group_icon and its LocalPath companion are the only image pair with a default, both 22L.
        // The companion is the only LocalPath field that calls setDefaultValue at all, and it does
        // so after setSize.
        groupIcon.setDefaultValue(22L);
        groupIcon.setName("group_icon");
        groupIcon.setColumnName("group_icon");
        groupIcon.setType(19);
        groupIcon.setSize(8);
        groupIcon.setPrimaryKey(false);
        groupIcon.setReadOnly(false);
        groupIcon.setNullable(true);
        groupIcon.setReadOnly(false);
        addField(groupIcon);

        groupIconLocalPath = androidx.activity.h_2.localCopyField(groupIcon);
        groupIconLocalPath.setName("group_iconLocalPath");
        groupIconLocalPath.setColumnName("group_iconLocalPath");
        groupIconLocalPath.setType(21);
        groupIconLocalPath.setSize(8);
        groupIconLocalPath.setDefaultValue(22L);
        groupIconLocalPath.setPrimaryKey(false);
        groupIconLocalPath.setReadOnly(false);
        groupIconLocalPath.setNullable(true);

        randomCategoryIcon = ColumnBuilder.addAndCreate(this, groupIconLocalPath);
        randomCategoryIcon.setName("random_category_icon");
        randomCategoryIcon.setColumnName("random_category_icon");
        randomCategoryIcon.setType(19);
        randomCategoryIcon.setSize(8);
        randomCategoryIcon.setPrimaryKey(false);
        randomCategoryIcon.setReadOnly(false);
        randomCategoryIcon.setNullable(true);
        randomCategoryIcon.setReadOnly(false);
        addField(randomCategoryIcon);

        randomCategoryIconLocalPath = androidx.activity.h_2.localCopyField(randomCategoryIcon);
        randomCategoryIconLocalPath.setName("random_category_iconLocalPath");
        randomCategoryIconLocalPath.setColumnName("random_category_iconLocalPath");
        randomCategoryIconLocalPath.setType(21);
        randomCategoryIconLocalPath.setSize(8);
        randomCategoryIconLocalPath.setPrimaryKey(false);
        randomCategoryIconLocalPath.setReadOnly(false);
        randomCategoryIconLocalPath.setNullable(true);

        // Chained from random_category_iconLocalPath. random_category_color_icon is a separate
        // image column with its own companion.
        randomCategoryColorIcon = ColumnBuilder.addAndCreate(this, randomCategoryIconLocalPath);
        randomCategoryColorIcon.setName("random_category_color_icon");
        randomCategoryColorIcon.setColumnName("random_category_color_icon");
        randomCategoryColorIcon.setType(19);
        randomCategoryColorIcon.setSize(8);
        randomCategoryColorIcon.setPrimaryKey(false);
        randomCategoryColorIcon.setReadOnly(false);
        randomCategoryColorIcon.setNullable(true);
        randomCategoryColorIcon.setReadOnly(false);
        addField(randomCategoryColorIcon);

        randomCategoryColorIconLocalPath = androidx.activity.h_2.localCopyField(randomCategoryColorIcon);
        randomCategoryColorIconLocalPath.setName("random_category_color_iconLocalPath");
        randomCategoryColorIconLocalPath.setColumnName("random_category_color_iconLocalPath");
        randomCategoryColorIconLocalPath.setType(21);
        randomCategoryColorIconLocalPath.setSize(8);
        randomCategoryColorIconLocalPath.setPrimaryKey(false);
        randomCategoryColorIconLocalPath.setReadOnly(false);
        randomCategoryColorIconLocalPath.setNullable(true);

        // Type 4 with size 5 is shared only with login_bg_alpha. Being chained from
        // random_category_color_iconLocalPath places this field between two image groups, not
        // beside toolbar_icon.
        toolbarIconAspectRatio = ColumnBuilder.addAndCreate(this, randomCategoryColorIconLocalPath);
        toolbarIconAspectRatio.setName("toolbar_icon_aspect_ratio");
        toolbarIconAspectRatio.setColumnName("toolbar_icon_aspect_ratio");
        toolbarIconAspectRatio.setType(4);
        toolbarIconAspectRatio.setSize(5);
        toolbarIconAspectRatio.setPrimaryKey(false);
        toolbarIconAspectRatio.setReadOnly(false);
        toolbarIconAspectRatio.setNullable(true);
        toolbarIconAspectRatio.setReadOnly(false);

        // friend_icon is the last image column, built from the aspect ratio field, and its
        // LocalPath companion follows as usual.
        friendIcon = ColumnBuilder.addAndCreate(this, toolbarIconAspectRatio);
        friendIcon.setName("friend_icon");
        friendIcon.setColumnName("friend_icon");
        friendIcon.setType(19);
        friendIcon.setSize(8);
        friendIcon.setPrimaryKey(false);
        friendIcon.setReadOnly(false);
        friendIcon.setNullable(true);
        friendIcon.setReadOnly(false);
        addField(friendIcon);

        friendIconLocalPath = androidx.activity.h_2.localCopyField(friendIcon);
        friendIconLocalPath.setName("friend_iconLocalPath");
        friendIconLocalPath.setColumnName("friend_iconLocalPath");
        friendIconLocalPath.setType(21);
        friendIconLocalPath.setSize(8);
        friendIconLocalPath.setPrimaryKey(false);
        friendIconLocalPath.setReadOnly(false);
        friendIconLocalPath.setNullable(true);

        documentAnimationPoints = ColumnBuilder.addAndCreate(this, friendIconLocalPath);
        // The five fields from document_animation_points to offline_animation_updating all use
        // type 6, size 8 and default 11L. The three offline ones are aliased later as eraseAsset,
        // downloadAsset and uploadAsset.
        documentAnimationPoints.setDefaultValue(11L);
        documentAnimationPoints.setName("document_animation_points");
        documentAnimationPoints.setColumnName("document_animation_points");
        documentAnimationPoints.setType(6);
        documentAnimationPoints.setSize(8);
        documentAnimationPoints.setPrimaryKey(false);
        documentAnimationPoints.setReadOnly(false);
        documentAnimationPoints.setNullable(true);
        documentAnimationPoints.setReadOnly(false);

        documentSoundPoints = ColumnBuilder.addAndCreate(this, documentAnimationPoints);
        documentSoundPoints.setDefaultValue(11L);
        documentSoundPoints.setName("document_sound_points");
        documentSoundPoints.setColumnName("document_sound_points");
        documentSoundPoints.setType(6);
        documentSoundPoints.setSize(8);
        documentSoundPoints.setPrimaryKey(false);
        documentSoundPoints.setReadOnly(false);
        documentSoundPoints.setNullable(true);
        documentSoundPoints.setReadOnly(false);

        offlineAnimationDeleting = ColumnBuilder.addAndCreate(this, documentSoundPoints);
        offlineAnimationDeleting.setDefaultValue(11L);
        offlineAnimationDeleting.setName("offline_animation_deleting");
        offlineAnimationDeleting.setColumnName("offline_animation_deleting");
        offlineAnimationDeleting.setType(6);
        offlineAnimationDeleting.setSize(8);
        offlineAnimationDeleting.setPrimaryKey(false);
        offlineAnimationDeleting.setReadOnly(false);
        offlineAnimationDeleting.setNullable(true);
        offlineAnimationDeleting.setReadOnly(false);

        offlineAnimationDownloading = ColumnBuilder.addAndCreate(this, offlineAnimationDeleting);
        offlineAnimationDownloading.setDefaultValue(11L);
        offlineAnimationDownloading.setName("offline_animation_downloading");
        offlineAnimationDownloading.setColumnName("offline_animation_downloading");
        offlineAnimationDownloading.setType(6);
        offlineAnimationDownloading.setSize(8);
        offlineAnimationDownloading.setPrimaryKey(false);
        offlineAnimationDownloading.setReadOnly(false);
        offlineAnimationDownloading.setNullable(true);
        offlineAnimationDownloading.setReadOnly(false);

        offlineAnimationUpdating = ColumnBuilder.addAndCreate(this, offlineAnimationDownloading);
        offlineAnimationUpdating.setDefaultValue(11L);
        offlineAnimationUpdating.setName("offline_animation_updating");
        offlineAnimationUpdating.setColumnName("offline_animation_updating");
        offlineAnimationUpdating.setType(6);
        offlineAnimationUpdating.setSize(8);
        offlineAnimationUpdating.setPrimaryKey(false);
        offlineAnimationUpdating.setReadOnly(false);
        offlineAnimationUpdating.setNullable(true);
        offlineAnimationUpdating.setReadOnly(false);

        // login_bg_color, login_button_bg_color, login_button_text_color,
        // login_remember_text_color and login_bg_alpha share the default 24L. Of these five, only
        // login_bg_alpha uses type 4 instead of 12.
        loginBgColor = ColumnBuilder.addAndCreate(this, offlineAnimationUpdating);
        loginBgColor.setDefaultValue(24L);
        loginBgColor.setName("login_bg_color");
        loginBgColor.setColumnName("login_bg_color");
        loginBgColor.setType(12);
        loginBgColor.setSize(8);
        loginBgColor.setPrimaryKey(false);
        loginBgColor.setReadOnly(false);
        loginBgColor.setNullable(true);
        loginBgColor.setReadOnly(false);

        loginButtonBgColor = ColumnBuilder.addAndCreate(this, loginBgColor);
        loginButtonBgColor.setDefaultValue(24L);
        loginButtonBgColor.setName("login_button_bg_color");
        loginButtonBgColor.setColumnName("login_button_bg_color");
        loginButtonBgColor.setType(12);
        loginButtonBgColor.setSize(8);
        loginButtonBgColor.setPrimaryKey(false);
        loginButtonBgColor.setReadOnly(false);
        loginButtonBgColor.setNullable(true);
        loginButtonBgColor.setReadOnly(false);

        loginButtonTextColor = ColumnBuilder.addAndCreate(this, loginButtonBgColor);
        loginButtonTextColor.setDefaultValue(24L);
        loginButtonTextColor.setName("login_button_text_color");
        loginButtonTextColor.setColumnName("login_button_text_color");
        loginButtonTextColor.setType(12);
        loginButtonTextColor.setSize(8);
        loginButtonTextColor.setPrimaryKey(false);
        loginButtonTextColor.setReadOnly(false);
        loginButtonTextColor.setNullable(true);
        loginButtonTextColor.setReadOnly(false);

        loginRememberTextColor = ColumnBuilder.addAndCreate(this, loginButtonTextColor);
        loginRememberTextColor.setDefaultValue(24L);
        loginRememberTextColor.setName("login_remember_text_color");
        loginRememberTextColor.setColumnName("login_remember_text_color");
        loginRememberTextColor.setType(12);
        loginRememberTextColor.setSize(8);
        loginRememberTextColor.setPrimaryKey(false);
        loginRememberTextColor.setReadOnly(false);
        loginRememberTextColor.setNullable(true);
        loginRememberTextColor.setReadOnly(false);

        // Chained from login_remember_text_color, this is the last theme field before the status
        // and audit columns begin.
        loginBgAlpha = ColumnBuilder.addAndCreate(this, loginRememberTextColor);
        loginBgAlpha.setDefaultValue(24L);
        loginBgAlpha.setName("login_bg_alpha");
        loginBgAlpha.setColumnName("login_bg_alpha");
        loginBgAlpha.setType(4);
        loginBgAlpha.setSize(5);
        loginBgAlpha.setPrimaryKey(false);
        loginBgAlpha.setReadOnly(false);
        loginBgAlpha.setNullable(true);
        loginBgAlpha.setReadOnly(false);

        // ESTADO: estado
        status = ColumnBuilder.addAndCreate(this, loginBgAlpha);
        status.setName("status");
        status.setColumnName("status");
        // status is the only type 25 column. It is assigned to BaseTable.stateField at the end of
        // this method, so renaming or removing it affects that as well.
        status.setType(25);
        status.setSize(6);
        status.setPrimaryKey(false);
        status.setReadOnly(false);
        status.setNullable(true);
        status.setReadOnly(false);

        // USUARIO ALTA: useralta
        userAlta = ColumnBuilder.addAndCreate(this, status);
        // useralta, usermod and userbaja use type 3 and size 1, like id and background_id. None of
        // the three is handed to a BaseTable system field in this method.
        userAlta.setName("useralta");
        userAlta.setColumnName("useralta");
        userAlta.setType(3);
        userAlta.setSize(1);
        userAlta.setPrimaryKey(false);
        userAlta.setReadOnly(false);
        userAlta.setNullable(true);
        userAlta.setReadOnly(false);

        // USUARIO MODIFICACION: usermod
        userMod = ColumnBuilder.addAndCreate(this, userAlta);
        userMod.setName("usermod");
        userMod.setColumnName("usermod");
        userMod.setType(3);
        userMod.setSize(1);
        userMod.setPrimaryKey(false);
        userMod.setReadOnly(false);
        userMod.setNullable(true);
        userMod.setReadOnly(false);

        // USUARIO BAJA: userbaja
        userBaja = ColumnBuilder.addAndCreate(this, userMod);
        userBaja.setName("userbaja");
        userBaja.setColumnName("userbaja");
        userBaja.setType(3);
        userBaja.setSize(1);
        userBaja.setPrimaryKey(false);
        userBaja.setReadOnly(false);
        userBaja.setNullable(true);
        userBaja.setReadOnly(false);

        // FECHA ALTA: fechaalta
        fechaAlta = ColumnBuilder.addAndCreate(this, userBaja);
        // fechaalta, fechamod and fechabaja use type 1 with size 1, as sin_version does. At the
        // end of this method they become versionField, timestampField and deletedField, in that
        // same order.
        fechaAlta.setName("fechaalta");
        fechaAlta.setColumnName("fechaalta");
        fechaAlta.setType(1);
        fechaAlta.setSize(1);
        fechaAlta.setPrimaryKey(false);
        fechaAlta.setReadOnly(false);
        fechaAlta.setNullable(true);
        fechaAlta.setReadOnly(false);

        // FECHA MODIFICACION: fechamod
        fechaMod = ColumnBuilder.addAndCreate(this, fechaAlta);
        fechaMod.setName("fechamod");
        fechaMod.setColumnName("fechamod");
        fechaMod.setType(1);
        fechaMod.setSize(1);
        fechaMod.setPrimaryKey(false);
        fechaMod.setReadOnly(false);
        fechaMod.setNullable(true);
        fechaMod.setReadOnly(false);

        // FECHA BAJA: fechabaja
        fechaBaja = ColumnBuilder.addAndCreate(this, fechaMod);
        fechaBaja.setName("fechabaja");
        fechaBaja.setColumnName("fechabaja");
        fechaBaja.setType(1);
        fechaBaja.setSize(1);
        fechaBaja.setPrimaryKey(false);
        fechaBaja.setReadOnly(false);
        fechaBaja.setNullable(true);
        fechaBaja.setReadOnly(false);

        // SIN VERSION: sin_version
        sinVersion = ColumnBuilder.addAndCreate(this, fechaBaja);
        // sin_version is the last link of the chain, built from fechabaja. Although it goes
        // through addField, it is not one of the four system fields assigned next: versionField
        // gets fechaalta.
        sinVersion.setName("sin_version");
        sinVersion.setColumnName("sin_version");
        sinVersion.setType(1);
        sinVersion.setSize(1);
        sinVersion.setPrimaryKey(false);
        sinVersion.setReadOnly(false);
        sinVersion.setNullable(true);
        sinVersion.setReadOnly(false);
        // sin_version is the only non-image column passed to addField.
        addField(sinVersion);

        // BaseTable.versionField. System Field
        versionField = fechaAlta;
        // BaseTable.timestampField. System Field
        timestampField = fechaMod;
        // BaseTable.deletedField. System Field
        deletedField = fechaBaja;
        // BaseTable.stateField. System Field
        stateField = status;

        // The login screen's button, text and tint colours, and the download dialog's animations.
        primaryColorKey = loginButtonBgColor;
        // Each alias holds the same FieldKey object as its source, so a setter called through
        // either name changes both. The aliases stay null until this method reaches these lines.
        secondaryColorKey = loginButtonTextColor;
        linkColorKey = loginTextColor;
        tintColorKey = loginBgColor;
        downloadAsset = offlineAnimationDownloading;
        uploadAsset = offlineAnimationUpdating;
        eraseAsset = offlineAnimationDeleting;
        // logoKey and groupAvatar point at the image fields, not at their LocalPath companions.
        logoKey = logo;
        tintOpacityKey = loginBgAlpha;
        primaryFontColorKey = textColor;
        supportPhotoUrlKey = supportAvatar;
        groupAvatar = groupIcon;
        supportTitle = supportName;
    }

    /**
     * Reads columns of other tables through database cast to AppDatabase. The cast throws
     * ClassCastException for any other database type. The worlds and background tables must
     * already have their columns defined, or null is handed to addLocalKey and addRemoteKey.
     */
    @Override
    public final void defineRelations() {
        // Relation "worlds": theme.id referenced from the worlds table
        worldsRelation = new Relation();
        // relatedTable and ownerTable are read from the static instance fields when this method
        // runs, so whatever those fields hold at that moment, null included, is what the relation
        // keeps.
        worldsRelation.relatedTable = SharedRecordC.instance;
        worldsRelation.ownerTable = ThemeTable2.instance;
        // The two ends are labelled worlds and theme. kind is 2 here and 1 for the background
        // relation.
        worldsRelation.name = "worlds";
        worldsRelation.inverseName = "theme";
        worldsRelation.kind = 2;
        // The two relations run in opposite directions. "worlds" adds this table's id and targets
        // the worlds table's themeIdColumn. "background" adds the background table's id and targets
        // this table's background_id.
        worldsRelation.addRemoteKey(id);
        worldsRelation.addLocalKey(((AppDatabase) database).worldTable.themeIdColumn);
        addRelation(worldsRelation);

        // Relation "background": theme.background_id -> background
        backgroundRelation = new Relation();
        // ThemeTable2.instance owns the worlds relation but is the related table here, with
        // RoomHolder.instance as owner. Both names of this relation are background.
        backgroundRelation.relatedTable = ThemeTable2.instance;
        backgroundRelation.ownerTable = RoomHolder.instance;
        backgroundRelation.name = "background";
        backgroundRelation.inverseName = "background";
        backgroundRelation.kind = 1;
        backgroundRelation.addRemoteKey(((AppDatabase) database).backgroundTable.id);
        // backgroundId is set in defineFields, so this method must run after it. Otherwise null
        // is passed as the local key.
        backgroundRelation.addLocalKey(backgroundId);
        addRelation(backgroundRelation);
    }
}
