/*
 * Supplies the tool's user-facing texts from the "Tools" resource bundle, which the static block
 * registers when the class loads. Each text has an ID_ key constant and a pair of accessors. The
 * plain accessor calls getLocalizedMessage and the NONLS_ one calls getMessage, both with the same
 * bundle name, class loader and key. DUMMY joins arbitrary objects into a string without any
 * bundle lookup.
 */
package eb.tresos.solutions.tools4oem.preconfig.generated.nls;

import dreisoft.tresos.lib2.api.log.APINLS;
import dreisoft.tresos.lib2.util.ResourceHandler;

public class ToolsNLS extends APINLS
{

    /**
     * Serves both as the registered bundle name and as the last segment of the base name, so the
     * bundle resolves to eb.tresos.solutions.tools4oem.preconfig.generated.resources.Tools.
     */
    private final static String      RESOURCE_BUNDLE = "Tools";

    /**
     * Each key value equals its constant's suffix, and an accessor only finds its text if the
     * bundle defines this exact key.
     */
    public final static String       ID_TITLE_AUTOCONFIGURE = "TITLE_AUTOCONFIGURE";

    public final static String       ID_SHORT_DESCRIPTION_AUTOCONFIGURE = "SHORT_DESCRIPTION_AUTOCONFIGURE";

    public final static String       ID_LABEL_CHECKBOX_RESET_REQUIRED_VALUES = "LABEL_CHECKBOX_RESET_REQUIRED_VALUES";

    public final static String       ID_LABEL_CHECKBOX_RESET_RECOMMENDED_VALUES = "LABEL_CHECKBOX_RESET_RECOMMENDED_VALUES";

    public final static String       ID_DESCRIPTION_AUTOCONFIGURE = "DESCRIPTION_AUTOCONFIGURE";

    static
    {
        // register resource bundle
        ResourceHandler
                .registerResourceBundle(
                                         RESOURCE_BUNDLE,
                                         "eb.tresos.solutions.tools4oem.preconfig.generated.resources."
                                                 + RESOURCE_BUNDLE,
                                         ToolsNLS.class.getClassLoader());
    }

    public static final String TITLE_AUTOCONFIGURE() {
        return getLocalizedMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_TITLE_AUTOCONFIGURE);
    }
    public static final String NONLS_TITLE_AUTOCONFIGURE() {
	    return getMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_TITLE_AUTOCONFIGURE);
    }

    public static final String SHORT_DESCRIPTION_AUTOCONFIGURE() {
        return getLocalizedMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_SHORT_DESCRIPTION_AUTOCONFIGURE);
    }
    public static final String NONLS_SHORT_DESCRIPTION_AUTOCONFIGURE() {
	    return getMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_SHORT_DESCRIPTION_AUTOCONFIGURE);
    }

    public static final String LABEL_CHECKBOX_RESET_REQUIRED_VALUES() {
        return getLocalizedMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_LABEL_CHECKBOX_RESET_REQUIRED_VALUES);
    }
    public static final String NONLS_LABEL_CHECKBOX_RESET_REQUIRED_VALUES() {
	    return getMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_LABEL_CHECKBOX_RESET_REQUIRED_VALUES);
    }

    public static final String LABEL_CHECKBOX_RESET_RECOMMENDED_VALUES() {
        return getLocalizedMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_LABEL_CHECKBOX_RESET_RECOMMENDED_VALUES);
    }
    public static final String NONLS_LABEL_CHECKBOX_RESET_RECOMMENDED_VALUES() {
	    return getMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_LABEL_CHECKBOX_RESET_RECOMMENDED_VALUES);
    }

    public static final String DESCRIPTION_AUTOCONFIGURE() {
        return getLocalizedMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_DESCRIPTION_AUTOCONFIGURE);
    }
    public static final String NONLS_DESCRIPTION_AUTOCONFIGURE() {
	    return getMessage(
                RESOURCE_BUNDLE, ToolsNLS.class.getClassLoader(), ID_DESCRIPTION_AUTOCONFIGURE);
    }

    /**
     * Java chooses this form over the varargs one whenever exactly one argument is given, because
     * it tries fixed-arity overloads first. A null argument throws NullPointerException.
     */
    public static final String DUMMY(Object arg) {
        return arg.toString();
    }

    /**
     * Joins the toString of each argument with ", ", so DUMMY("a", 2, "b") returns "a, 2, b". With
     * no arguments the result is an empty string, and any null element throws
     * NullPointerException.
     */
    public static final String DUMMY(Object ... args) {
        StringBuffer result = new StringBuffer();
        if (args.length>0) {
            result.append(args[0].toString());
            for (int i=1;i<args.length;i++) {
	            result.append(", ").append(args[i].toString());
            }
        }
        return result.toString();
    }
}
