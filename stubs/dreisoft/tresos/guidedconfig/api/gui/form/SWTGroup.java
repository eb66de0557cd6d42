/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.guidedconfig.api.gui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * A titled group of a wizard page, made by the WidgetFactory.
 */
public class SWTGroup extends Group {
    /**
     * @param parent the parent composite
     * @param style the SWT style
     */
    public SWTGroup(Composite parent, int style) {
        super(parent, style);
    }

    @Override
    protected void checkSubclass() {
        // a Group that keeps the factory's type; it adds no behaviour of its own
    }
}
