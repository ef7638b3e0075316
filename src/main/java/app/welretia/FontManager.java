/*
 * Loads the app's typefaces from assets and keeps them on one shared instance. The family comes
 * from the application object's fontName, so each path is fonts/<name>-<Style>.ttf, or
 * fonts/<name>Condensed-<Style>.ttf for condensed faces, with no dash before Condensed.
 * getInstance builds the instance on its first call, and the constructor also stores itself in
 * instance. getBold returns the bold face, reloading it when the field is null and falling back to
 * the platform's default bold.
 */
package app.welretia;

import android.graphics.Typeface;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.listeners.BaseApplication;

/**
 * Gestiona la carga de fuentes de la app desde la carpeta assets/fonts
 * <p>
 * Las fuentes deben estar en ese directorio y llamarse [nombreFuente]-[tipoDeFuente].ttf
 */
public final class FontManager {

    /**
     * Shared instance, written by the constructor itself, so constructing a FontManager directly
     * also replaces it.
     */
    public static FontManager instance;
    public final Typeface black;
    public final Typeface condensedBold;
    public final Typeface condensedBoldItalic;
    public final Typeface condensedItalic;
    public final Typeface condensedLight;
    public final Typeface condensedRegular;
    public final Typeface italic;
    public final Typeface light;
    public final Typeface lightItalic;
    public final Typeface medium;
    public final Typeface regular;
    /**
     * Not final, unlike the other faces, because getBold may reassign it.
     */
    public Typeface bold;

    public FontManager() {

        instance = this;
        // Example: a fontName of Sans gives the prefix fonts/Sans, so the regular face is read
        // from fonts/Sans-Regular.ttf.
        String prefix = "fonts/" + ((WikiQuizApplication)BaseApplication.instance).fontName;
        Typeface.createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                prefix + "-Thin.ttf");
        black = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "-Black.ttf");
        bold = Typeface.createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                prefix + "-Bold.ttf");
        Typeface.createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                prefix + "-BoldItalic.ttf");
        italic = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "-Italic.ttf");
        light = Typeface.createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                prefix + "-Light.ttf");
        lightItalic = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "-LightItalic.ttf");
        medium = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "-Medium.ttf");
        Typeface.createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                prefix + "-MediumItalic.ttf");
        regular = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "-Regular.ttf");
        // Condensed files join the style straight onto the prefix, e.g.
        // fonts/SansCondensed-Bold.ttf.
        condensedBold = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "Condensed-Bold.ttf");
        condensedBoldItalic = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "Condensed-BoldItalic.ttf");
        condensedItalic = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "Condensed-Italic.ttf");
        condensedLight = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "Condensed-Light.ttf");
        condensedRegular = Typeface
                .createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                        prefix + "Condensed-Regular.ttf");
    }

    /**
     * Creates the instance on first call, which reads every font file at that moment; later calls
     * return the stored one.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Returns the stored bold face if set. Otherwise it reloads fonts/<name>-Bold.ttf and uses
     * Typeface.DEFAULT_BOLD if that load yields null. On any exception it logs and returns
     * DEFAULT_BOLD without storing it, so the next call tries loading again.
     */
    public final Typeface getBold() {
        if (bold != null) {
            return bold;
        }

        try {
            String prefix = "fonts/" + ((WikiQuizApplication)BaseApplication.instance).fontName;
            bold = Typeface.createFromAsset(((WikiQuizApplication)BaseApplication.instance).getAssets(),
                    prefix + "-Bold.ttf");
            if (bold == null) {
                bold = Typeface.DEFAULT_BOLD;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return Typeface.DEFAULT_BOLD;
        }

        return bold;
    }
}
