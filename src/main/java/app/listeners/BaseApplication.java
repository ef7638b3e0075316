/*
 * Application base that stores itself in the static instance when created, caches the version name
 * on first request, and serves translated strings. loadTranslations rebuilds a table that maps
 * each language to its tag-to-text entries. Subclasses seed the table in loadDefaults, then
 * entries from the raw translations XML are added or overwrite them, and finally the active
 * language is chosen. translate looks a tag up in the active language and falls back to the tag
 * itself. loadTranslations must run before translate, which reads the table.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.util.Xml;

import com.iseazy.capcalm.R;

import app.core.CoreApplication;
import app.prefs.Preferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseApplication extends CoreApplication {
    
    public static BaseApplication instance;
    
    public String versionName;
    public String language;
    public Hashtable<String, Hashtable<String, String>> translations;
    
    @Override
    public String getVersionName() {
        // The name is looked up only while it is null. If the lookup fails, the error is printed,
        // null is returned, and the next call tries again.
        if (versionName == null) {
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
    
    @Override
    public final String getLanguage2() {
        return language;
    }
    
    @Override
    public void initialize() {
        super.initialize();
    }
    
    /**
     * Example: with language es and an es entry for hello, translate("hello") returns that entry;
     * with no such entry it returns hello itself. Either way a literal backslash-n becomes a
     * newline and //tag becomes <.
     */
    public final String translate(String tag) {
        Hashtable<String, String> entries = translations.get(language);
        if (entries != null) {
            String entry = entries.get(tag);
            if (entry != null) {
                tag = entry;
            }
        }
        tag = tag.replace("\\n", "\n");
        tag = tag.replace("//tag", "<");
        return tag;
    }
    
    public final void loadTranslations() {
        translations = new Hashtable<String, Hashtable<String, String>>();
        loadDefaults();
        
        Hashtable<String, Hashtable<String, String>> resources = translations;
        InputStream stream = null;
        
        try {
            XmlPullParser parser = Xml.newPullParser();
            stream = getResources().openRawResource(R.raw.translations);
            parser.setInput(stream, "UTF-8");
            String language = null;
            String resource = null;
            
            // Walks the XML one event at a time. A resource-entry tag sets the current tag name, a
            // language-entry tag sets the current language and makes sure it has a table, and the
            // text after a value tag is stored under both. The parser advances once per loop at
            // the bottom, and once more inside a value tag to reach its text.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    
                    if (parser.getName().equals("resource-entry")) {
                        // The key is taken from the first attribute, whatever that attribute is
                        // called.
                        resource = parser.getAttributeValue(0);
                    }
                    
                    if (parser.getName().equals("language-entry")) {
                        language = parser.getAttributeValue(0);
                        if (!resources.containsKey(language)) {
                            resources.put(language, new Hashtable<String, String>());
                        }
                    }
                    
                    if (parser.getName().equals("value")) {
                        parser.next();
                        if (parser.getEventType() == XmlPullParser.TEXT) {
                            String content = parser.getText();
                            // The value pairs with the latest resource and language seen, so the
                            // order of elements in the XML decides the pairing; a language-entry
                            // must appear before any value.
                            resources.get(language).put(resource, content);
                        }
                    }
                }
                parser.next();
            }
        }
        catch (Throwable e) {
            // Any failure stops parsing but keeps everything loaded so far, including the
            // defaults.
            e.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // The language comes from Preferences when it is available, otherwise from the device
        // locale.
        language = Preferences.instance != null ? Preferences.instance.getLanguage() : null;
        // Locale.getLanguage gives a lowercase code such as en, which must match a language-entry
        // key for translate to find entries.
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
    }
    
    @Override
    public void onAppStart() {}
    
    @Override
    public void onAppStop() {}
    
    public abstract void loadDefaults();
    
    @Override
    public void onCreate() {
        // instance is set before initialize and super.onCreate, so code they run can already reach
        // it.
        instance = this;
        initialize();
        super.onCreate();
    }
}
