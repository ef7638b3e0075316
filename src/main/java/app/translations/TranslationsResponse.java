package app.translations;

import app.network.ServiceResult;

/**
 * The translations version; the translations themselves go to the application and preferences.
 */
public final class TranslationsResponse extends ServiceResult {
    public boolean cacheable;
    public long data;
}
