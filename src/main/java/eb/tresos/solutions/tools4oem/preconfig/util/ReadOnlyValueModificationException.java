package eb.tresos.solutions.tools4oem.preconfig.util;

/**
 * Exception thrown when a read only node is about to be modified.
 */
public class ReadOnlyValueModificationException extends StudioApiCallFailedException {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -599905995489629056L;

    /**
     * Constructs a {@link ReadOnlyValueModificationException}.
     * 
     * @param message the message
     */
    public ReadOnlyValueModificationException(String message) {
        // This extends StudioApiCallFailedException, so a handler for that type also catches
        // read-only violations unless a handler for this one comes first.
        super(message);
    }
    
    /**
     * Constructs a {@link ReadOnlyValueModificationException}.
     * 
     * @param cause the cause
     */
    public ReadOnlyValueModificationException(Throwable cause) {
        super(cause);
    }
}
