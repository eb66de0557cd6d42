/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.lib2.api.log;

import dreisoft.tresos.lib2.util.ResourceHandler;

import java.util.Locale;

/**
 * Base of a plug-in's text accessors: texts from the bundles registered in ResourceHandler.
 */
public class APINLS {
    /**
     * @param bundleName the name the bundle was registered under
     * @param loader the plug-in's class loader
     * @param id the text's key
     * @return the text for the default locale
     */
    protected static String getLocalizedMessage(String bundleName, ClassLoader loader, String id) {
        return ResourceHandler.getResourceBundle(bundleName, Locale.getDefault()).getString(id);
    }

    /**
     * @param bundleName the name the bundle was registered under
     * @param loader the plug-in's class loader
     * @param id the text's key
     * @return the text of the base bundle
     */
    protected static String getMessage(String bundleName, ClassLoader loader, String id) {
        return ResourceHandler.getResourceBundle(bundleName, Locale.ROOT).getString(id);
    }
}
