/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.lib2.api.log;

/**
 * Raised for an operation the Studio's API cannot carry out.
 */
public class APIInvalidOperationException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     */
    public APIInvalidOperationException(String message) {
        super(message);
    }
}
