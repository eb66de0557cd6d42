/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.lib2.util;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the resource bundles that plug-ins register under a name of their own.
 */
public class ResourceHandler {
    private static final Map<String, String> BASE_NAMES = new ConcurrentHashMap<>();
    private static final Map<String, ClassLoader> LOADERS = new ConcurrentHashMap<>();

    /**
     * @param name the name the bundle is asked for by
     * @param baseName the bundle's base name on the class path
     * @param loader the class loader that finds it
     */
    public static void registerResourceBundle(String name, String baseName, ClassLoader loader) {
        BASE_NAMES.put(name, baseName);
        LOADERS.put(name, loader);
    }

    /**
     * @param name the name the bundle was registered under
     * @param locale the locale, {@link Locale#ROOT} for the base bundle
     * @return the bundle
     * @throws MissingResourceException if no bundle was registered under the name or it cannot be found
     */
    public static ResourceBundle getResourceBundle(String name, Locale locale) {
        String baseName = BASE_NAMES.get(name);
        if (baseName == null) {
            throw new MissingResourceException("No resource bundle registered as " + name, name, "");
        }
        return ResourceBundle.getBundle(baseName, locale, LOADERS.get(name));
    }
}
