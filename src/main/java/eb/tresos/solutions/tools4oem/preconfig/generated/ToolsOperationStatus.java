/*
 * Defines four status codes for this tool, each registered in OperationStatusRegistry with a fixed
 * severity, and builds ToolsOperationStatus objects for them. Callers either use the static
 * shortcut methods, which pass the message as the single parameter with a fixed severity, or the
 * nested factory, which looks the severity up in the registry by code. Messages come from the
 * resource bundle registered in the static block under the name that getResourceBundleName
 * returns.
 */
package eb.tresos.solutions.tools4oem.preconfig.generated;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.IOperationStatusFactory;
import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;

/**
 * This class is used to create an operation status object.
 *
 */
public class ToolsOperationStatus extends APIOperationStatus
{

    public final static String                       CODEPREFIX      = "TOOLS";

    /**
     * Static initializers run in textual order, so this runs before the CODE_ fields below and the
     * bundle is registered before any code is. The name "ToolsOperationStatus" must stay equal to
     * the one getResourceBundleName returns.
     */
    static
    {
        // register resource bundle
        ResourceHandler
                .registerResourceBundle(
                                         "ToolsOperationStatus",
                                         "eb.tresos.solutions.tools4oem.preconfig.generated.resources.APIOperationStatus",
                                         ToolsOperationStatus.class.getClassLoader());
    }

    /**
     * Each code is the value register returns for the given name, id and severity. The ids run
     * TOOLS_1 to TOOLS_4 with the CODEPREFIX prefix, so a new code takes the next number.
     */
    public final static String               CODE_ERROR_GENERAL                                 = OperationStatusRegistry
            .register(
                       ToolsOperationStatus.class,
                       "ERROR_GENERAL",
                       "TOOLS_1",
                       IStatus.ERROR);
    public final static String               CODE_ERROR_STUDIO_API_CALL_FAILED                                 = OperationStatusRegistry
            .register(
                       ToolsOperationStatus.class,
                       "ERROR_STUDIO_API_CALL_FAILED",
                       "TOOLS_2",
                       IStatus.ERROR);
    public final static String               CODE_READ_ONLY_VALUE_MODIFICATION                                 = OperationStatusRegistry
            .register(
                       ToolsOperationStatus.class,
                       "READ_ONLY_VALUE_MODIFICATION",
                       "TOOLS_3",
                       IStatus.WARNING);
    public final static String               CODE_MANUALLY_EDITED_VALUE_MODIFICATION                                 = OperationStatusRegistry
            .register(
                       ToolsOperationStatus.class,
                       "MANUALLY_EDITED_VALUE_MODIFICATION",
                       "TOOLS_4",
                       IStatus.WARNING);

    public static class ToolsOperationStatusFactory implements IOperationStatusFactory<ToolsOperationStatus>
    {

        @Override
        public ToolsOperationStatus newStatus(String code, Object[] params)
        {
            // Severity is not passed in but read back from the registry for this code, so it
            // matches the severity given at registration. userStatus is always false here.
            return new ToolsOperationStatus(code, OperationStatusRegistry
                    .getSeverity(ToolsOperationStatus.class, code), params, false);
        }

        @Override
        public ToolsOperationStatus newStatus(String code, Object[] params,
                                              Date timestamp)
        {
            return new ToolsOperationStatus(code, OperationStatusRegistry
                    .getSeverity(ToolsOperationStatus.class, code), params, false,
                                            timestamp);
        }

        public Class<ToolsOperationStatus> getOperationStatusClass()
        {
            return ToolsOperationStatus.class;
        }
    }

    /**
     * Protected, so outside code builds instances through the factory, the shortcut methods or the
     * public constructor that takes a timestamp.
     */
    protected ToolsOperationStatus(String code, int severity,
                                   Object[] parameters, boolean userStatus)
    {
        super(code, severity, parameters, userStatus);
    }

    public ToolsOperationStatus(String code, int severity,
                                   Object[] parameters, boolean userStatus,
                                   Date timestamp)
    {
        super(code, severity, parameters, userStatus, timestamp);
    }

    public String getResourceBundleName()
    {
        return "ToolsOperationStatus";
    }


    /**
     * The severity is written out again here rather than read from the registry. It must stay
     * equal to the one registered for CODE_ERROR_GENERAL, and the same holds for the three methods
     * below.
     */
    public static final ToolsOperationStatus ERROR_GENERAL(String message) {
        return new ToolsOperationStatus(ToolsOperationStatus.CODE_ERROR_GENERAL, IStatus.ERROR, new Object[]{message}, false);
    }

    public static final ToolsOperationStatus ERROR_STUDIO_API_CALL_FAILED(String message) {
        return new ToolsOperationStatus(ToolsOperationStatus.CODE_ERROR_STUDIO_API_CALL_FAILED, IStatus.ERROR, new Object[]{message}, false);
    }

    /**
     * Like the other shortcuts, this wraps the message as the only parameter:
     * READ_ONLY_VALUE_MODIFICATION("x") yields code CODE_READ_ONLY_VALUE_MODIFICATION, severity
     * WARNING and parameters {"x"}.
     */
    public static final ToolsOperationStatus READ_ONLY_VALUE_MODIFICATION(String message) {
        return new ToolsOperationStatus(ToolsOperationStatus.CODE_READ_ONLY_VALUE_MODIFICATION, IStatus.WARNING, new Object[]{message}, false);
    }

    public static final ToolsOperationStatus MANUALLY_EDITED_VALUE_MODIFICATION(String message) {
        return new ToolsOperationStatus(ToolsOperationStatus.CODE_MANUALLY_EDITED_VALUE_MODIFICATION, IStatus.WARNING, new Object[]{message}, false);
    }

}
