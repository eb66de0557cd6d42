/*
 * Stand-in for the Studio's API (the Studio cannot be had here): makes a page's widgets as real
 * SWT widgets. Each widget keeps its widget id as its data, so the host can find it.
 */
package dreisoft.tresos.guidedconfig.api.gui;

import dreisoft.tresos.guidedconfig.api.gui.form.SWTGroup;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Makes the widgets of a wizard page, their state bound to the wizard's memento.
 */
public class WidgetFactory {
    /** How a group is framed. */
    public enum GroupDecoration {
        /** no frame decoration */
        NONE
    }

    /** How a group lays out its children. */
    public enum GroupLayout {
        /** one child below the other */
        VERTICAL
    }

    private final Memento memento;

    /**
     * @param memento the memento the widgets read and write
     */
    public WidgetFactory(Memento memento) {
        this.memento = memento;
    }

    private static <T extends Control> T place(T control, String widgetId) {
        control.setData(widgetId);
        control.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return control;
    }

    /**
     * @return a titled group with a one-column layout
     */
    public SWTGroup createGroup(Composite parent, String widgetId, GroupDecoration decoration, GroupLayout layout,
            String title) {
        SWTGroup group = place(new SWTGroup(parent, SWT.NONE), widgetId);
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        group.setText(title);
        group.setLayout(new GridLayout(1, false));
        return group;
    }

    /**
     * @return a read-only text showing the given text; the ints are width, height, minimum width and
     *         minimum height hints (-1 for the default), the flag lets it take the free space
     */
    public Text createBrowser(Composite parent, String widgetId, String mementoId, String text, int width,
            int height, int minimumWidth, int minimumHeight, boolean grab) {
        Text browser = place(new Text(parent, SWT.MULTI | SWT.WRAP | SWT.READ_ONLY | SWT.V_SCROLL), widgetId);
        browser.setText(text);
        GridData data = new GridData(SWT.FILL, SWT.FILL, grab, grab);
        // without a width hint, a text that takes the free space wraps at the width it is given
        data.widthHint = grab && width == SWT.DEFAULT ? 0 : width;
        data.heightHint = height;
        data.minimumWidth = minimumWidth;
        data.minimumHeight = minimumHeight;
        browser.setLayoutData(data);
        return browser;
    }

    /**
     * @return a label showing the text
     */
    public Label createLabel(Composite parent, String widgetId, String mementoId, String text) {
        Label label = place(new Label(parent, SWT.WRAP), widgetId);
        label.setText(text);
        return label;
    }

    /**
     * @return a check box that starts from the memento's boolean under the memento id and writes
     *         every change back to it
     */
    public Button createCheckBox(Composite parent, String widgetId, String mementoId) {
        Button checkBox = place(new Button(parent, SWT.CHECK), widgetId);
        checkBox.setSelection(memento.getBoolean(mementoId));
        checkBox.addListener(SWT.Selection, e -> memento.setBoolean(mementoId, checkBox.getSelection()));
        return checkBox;
    }

    /**
     * Lays out the parent and all below it.
     */
    public void layout(Composite parent) {
        parent.layout(true, true);
    }
}
