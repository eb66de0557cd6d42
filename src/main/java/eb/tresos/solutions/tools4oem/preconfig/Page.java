/*
 * Builds the wizard page: a vertical group with a description browser, then a label and checkbox
 * for Required values, then a label and checkbox for Recommended values. The checkbox memento ids
 * are the keys Backend reads to decide which categories to apply, and MementoFactory presets them
 * to true. Every widget and memento id is assembled from the shared prefix and category constants.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTGroup;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;

import eb.tresos.solutions.tools4oem.preconfig.generated.nls.ToolsNLS;

import org.eclipse.swt.widgets.Composite;

public class Page extends AbstractPage {
	private static final String REQUIRED = "Required";
	private static final String RECOMMENDED = "Recommended";
	private static final String PRECONFIG = "PreConfig";

	/**
	 * Evaluates to PreConfigAutoConfigurePage, which doGetId returns.
	 */
	public static final String ID = PRECONFIG + "AutoConfigurePage";

	public static final String WIDGETID_GROUP = PRECONFIG + "GroupWidget";

	public static final String WIDGETID_BROWSER = PRECONFIG + "Browser";
	public static final String MEMENTOID_BROWSER = PRECONFIG + "Browser";
	public static final String WIDGETID_LABEL_REQUIRED = PRECONFIG + "Label" + REQUIRED + "Widget";
	public static final String WIDGETID_LABEL_RECOMMENDED = PRECONFIG + "Label" + RECOMMENDED + "Widget";
	public static final String MEMENTOID_LABEL_REQUIRED = PRECONFIG + "Label" + REQUIRED + "Memento";
	public static final String MEMENTOID_LABEL_RECOMMENDED = PRECONFIG + "Label" + RECOMMENDED + "Memento";
	public static final String WIDGETID_CHECKBOX_REQUIRED = PRECONFIG + "Checkbox" + REQUIRED + "Widget";
	public static final String WIDGETID_CHECKBOX_RECOMMENDED = PRECONFIG + "Checkbox" + RECOMMENDED + "Widget";

	/**
	 * These two ids carry no PreConfig prefix and must match the keys used by Backend and
	 * MementoFactory; REQUIRED gives CheckboxRequiredMemento.
	 */
	public static final String MEMENTOID_REQUIRED_CONFIG_CHECKBOX = "Checkbox" + REQUIRED + "Memento";
	public static final String MEMENTOID_RECOMMENDED_CONFIG_CHECKBOX = "Checkbox" + RECOMMENDED + "Memento";

	@Override
	public String doGetId() {
		return ID;
	}

	@Override
	public String doGetTitle() {
		return ToolsNLS.TITLE_AUTOCONFIGURE();
	}

	@Override
	public String doGetDescription() {
		return ToolsNLS.SHORT_DESCRIPTION_AUTOCONFIGURE();
	}

	@Override
	protected void doCreateControls(Composite parent) {
		WidgetFactory factory = getWidgetFactory();
		SWTGroup group = factory.createGroup(parent, WIDGETID_GROUP, WidgetFactory.GroupDecoration.NONE,
				WidgetFactory.GroupLayout.VERTICAL, ToolsNLS.TITLE_AUTOCONFIGURE());
		factory.createBrowser(group, WIDGETID_BROWSER, MEMENTOID_BROWSER, ToolsNLS.DESCRIPTION_AUTOCONFIGURE(), -1, -1,
				-1, -1, true);
		// Each label is created just before its checkbox, and the call order sets the order in
		// which they appear in the group.
		factory.createLabel(group, WIDGETID_LABEL_REQUIRED, MEMENTOID_LABEL_REQUIRED,
				ToolsNLS.LABEL_CHECKBOX_RESET_REQUIRED_VALUES());
		factory.createCheckBox(group, WIDGETID_CHECKBOX_REQUIRED, MEMENTOID_REQUIRED_CONFIG_CHECKBOX);
		factory.createLabel(group, WIDGETID_LABEL_RECOMMENDED, MEMENTOID_LABEL_RECOMMENDED,
				ToolsNLS.LABEL_CHECKBOX_RESET_RECOMMENDED_VALUES());
		factory.createCheckBox(group, WIDGETID_CHECKBOX_RECOMMENDED, MEMENTOID_RECOMMENDED_CONFIG_CHECKBOX);
		// Layout runs once, after every widget has been created.
		factory.layout(parent);
	}
}
