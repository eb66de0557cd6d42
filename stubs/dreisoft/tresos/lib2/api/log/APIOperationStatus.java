/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.lib2.api.log;

import dreisoft.tresos.lib2.util.ResourceHandler;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;

/**
 * The outcome of an operation: a code, an IStatus severity and the parameters of its message.
 */
public class APIOperationStatus {
    private final String code;
    private final int severity;
    private final Object[] parameters;

    /**
     * @param code the code, the message's key in the bundle
     * @param severity the IStatus severity
     * @param parameters the message's parameters
     * @param userStatus whether the user caused it
     */
    public APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
        this(code, severity, parameters, userStatus, new Date());
    }

    /**
     * @param code the code, the message's key in the bundle
     * @param severity the IStatus severity
     * @param parameters the message's parameters
     * @param userStatus whether the user caused it
     * @param timestamp when it arose
     */
    public APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
        this.code = code;
        this.severity = severity;
        this.parameters = parameters;
        // the stand-in keeps neither the user flag nor the timestamp: nothing reads them
    }

    /**
     * @return a status of severity OK
     */
    public static APIOperationStatus getOkStatus() {
        return new APIOperationStatus("OK", IStatus.OK, new Object[0], false);
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the IStatus severity
     */
    public int getSeverity() {
        return severity;
    }

    /**
     * @return the name its bundle was registered under in ResourceHandler, null for none
     */
    public String getResourceBundleName() {
        return null;
    }

    /**
     * @return the bundle's pattern under the code formatted with the parameters, the code
     *         without a bundle
     */
    public String getMessage() {
        String bundleName = getResourceBundleName();
        if (bundleName == null) {
            return code;
        }
        String pattern = ResourceHandler.getResourceBundle(bundleName, Locale.getDefault()).getString(code);
        return MessageFormat.format(pattern, parameters);
    }
}
