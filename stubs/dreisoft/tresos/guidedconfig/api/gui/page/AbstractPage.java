/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.guidedconfig.api.gui.page;

import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import org.eclipse.swt.widgets.Composite;

/**
 * A page of a guided-configuration wizard.
 */
public abstract class AbstractPage {
    private WidgetFactory widgetFactory;

    /**
     * @return the page's id
     */
    public abstract String doGetId();

    /**
     * @return the page's title
     */
    public abstract String doGetTitle();

    /**
     * @return the page's short description
     */
    public abstract String doGetDescription();

    /**
     * Creates the page's controls with the widget factory.
     *
     * @param parent the composite to create them in
     */
    protected abstract void doCreateControls(Composite parent);

    /**
     * @return the factory that makes this page's widgets, bound to its memento
     */
    protected WidgetFactory getWidgetFactory() {
        return widgetFactory;
    }

    /**
     * Host side: creates the page's controls, their state bound to the memento.
     *
     * @param parent the composite to create them in
     * @param memento the wizard's root memento
     */
    public void createControls(Composite parent, Memento memento) {
        widgetFactory = new WidgetFactory(memento);
        doCreateControls(parent);
    }
}
