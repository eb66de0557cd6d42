package eb.tresos.solutions.tools4oem.preconfig.util;

/**
 * Exception class for all errors that occur during preconfig generation execution
 */
public class PreConfigException extends Exception {
    /**
     * Constructor
     * @param message exception message
     */
    public PreConfigException(String message) {
        // Thrown with only a message, so getCause() stays null.
        super(message);
    }
    
    /**
     * Constructor
     * @param cause underlying exception
     */
    public PreConfigException(Throwable cause) {
        // The original exception stays reachable through getCause().
        super(cause);
    }
}
