package languages;

import app.languages.LanguageCatalog;

/**
 * Looks languages up in the catalog by the app's code for them.
 */
public final class LanguageUtils {

    /**
     * The catalog language of code, where es_ES counts as es and ca as ca_ES; an unknown or null
     * code gives the language at fallbackIndex.
     */
    public static LanguageCatalog.Language findLanguage(int fallbackIndex, String code) {
        if ("es_ES".equals(code)) {
            code = "es";
        } else if ("ca".equals(code)) {
            code = "ca_ES";
        }
        for (LanguageCatalog.Language language : LanguageCatalog.instance.languages) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return LanguageCatalog.instance.languages.get(fallbackIndex);
    }

    /** The position in the catalog of the language of code, or -1 when it is not there. */
    public static int indexOf(String code) {
        LanguageCatalog.Language language = findLanguage(0, code);
        return language.code.equals(code) || ("es".equals(language.code) && "es_ES".equals(code))
                || ("ca_ES".equals(language.code) && "ca".equals(code))
                ? LanguageCatalog.instance.languages.indexOf(language) : -1;
    }
}
