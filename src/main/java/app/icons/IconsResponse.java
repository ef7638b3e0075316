package app.icons;

import app.network.ServiceResult;

/**
 * The icons version; the icons themselves go straight to the preferences.
 */
public final class IconsResponse extends ServiceResult {
    public long iconsVersion;
}
