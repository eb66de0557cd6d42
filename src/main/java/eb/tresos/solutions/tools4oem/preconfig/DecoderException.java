/*
 * Checked exception thrown when a tooltip string cannot be decoded into a criterion.
 */
package eb.tresos.solutions.tools4oem.preconfig;

public class DecoderException extends Exception {
	private static final long serialVersionUID = -2060604984013212191L;

	public DecoderException(String message) {
		super(message);
	}
}
