/*
 * Creates wizard mementos. Only a root memento (no parent) gets the Required and Recommended
 * checkbox entries preset to true, so a fresh run applies both categories unless the user clears
 * them.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import dreisoft.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import java.util.Objects;

public class MementoFactory extends AbstractMementoFactory {
	public static final MementoFactory INSTANCE = new MementoFactory();

	@Override
	public Memento getMemento(Memento parent, String id) {
		Objects.requireNonNull(id);
		Memento memento = new Memento(id, this);
		// Child mementos start with no preset entries.
		if (parent == null) {
			memento.setBoolean(Page.MEMENTOID_RECOMMENDED_CONFIG_CHECKBOX, true);
			memento.setBoolean(Page.MEMENTOID_REQUIRED_CONFIG_CHECKBOX, true);
		}
		return memento;
	}
}
