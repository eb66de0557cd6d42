/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.datamodel2.api.model;

/**
 * Raised when the data model fails to evaluate a query. Unchecked.
 */
public class CtxtException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * @param message the message
     * @param cause the cause
     */
    public CtxtException(String message, Throwable cause) {
        super(message, cause);
    }
}
