package eb.tresos.solutions.tools4oem.preconfig.util;

/**
 * Exception class for all errors Studio API calls may throw.
 */
public class StudioApiCallFailedException extends Exception {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -959410615614130477L;

    /**
     * Constructs a {@link StudioApiCallFailedException}.
     * 
     * @param message the message
     */
    public StudioApiCallFailedException(String message) {
        super(message);
    }
    
    /**
     * Constructs a {@link StudioApiCallFailedException}.
     * 
     * @param cause the cause
     */
    public StudioApiCallFailedException(Throwable cause) {
        // As with Exception(Throwable), the message becomes the cause's toString(), or null when
        // the cause is null.
        super(cause);
    }
}
