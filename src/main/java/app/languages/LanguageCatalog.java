package app.languages;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The languages the user can choose for the app, in the order they are offered. Each is named in
 * its own language (java.util.Locale display names), e.g. "es" is "Español".
 */
public final class LanguageCatalog {

    /** The app's language codes; es_ES and ca are stored as es and ca_ES, so they are not listed. */
    public static final String[] CODES = {"es", "en", "it", "fr", "de", "pt", "pt_BR", "ru", "nl", "zh", "jp", "pl",
            "gr", "ro", "ca_ES", "eu", "mx", "hu", "hr", "sr", "bs", "bg", "cnr", "nl_be", "tr", "sk", "hi", "no",
            "fi", "da", "ar", "cs"};

    /** Made after CODES, which its constructor reads. */
    public static final LanguageCatalog instance = new LanguageCatalog();

    public final ArrayList<Language> languages = new ArrayList<>();

    /** One language: the app's code for it and its name. */
    public static final class Language {
        public final String code;
        public final String label;

        public Language(String code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    public LanguageCatalog() {
        for (String code : CODES) {
            Locale locale = toLocale(code);
            String name = locale.getDisplayName(locale);
            languages.add(new Language(code, name.substring(0, 1).toUpperCase(locale) + name.substring(1)));
        }
    }

    /**
     * The Locale of an app language code. The codes that are not ISO ones are mapped: jp is
     * Japanese, gr Greek, mx Mexican Spanish.
     */
    public static Locale toLocale(String code) {
        switch (code) {
            case "jp":
                return new Locale("ja");
            case "gr":
                return new Locale("el");
            case "mx":
                return new Locale("es", "MX");
            default:
                String[] parts = code.split("_");
                return parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT)) : new Locale(code);
        }
    }

    /** The names of the languages, in catalog order. */
    public String[] labels() {
        String[] labels = new String[languages.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = languages.get(i).label;
        }
        return labels;
    }
}
