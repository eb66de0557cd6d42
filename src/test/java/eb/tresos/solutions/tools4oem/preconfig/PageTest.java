/*
 * Tests that the wizard page builds its widgets from the NLS texts, shows both category checkboxes
 * ticked, and passes a changed tick to the backend through the shared memento. The page's controls
 * are created on a plain shell with the backend's memento. They are found by the data keys the
 * page attaches and then driven as a user would drive them before doRun is called.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import static eb.tresos.solutions.tools4oem.preconfig.Configurations.load;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.node;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.requirement;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eb.tresos.solutions.tools4oem.preconfig.generated.nls.ToolsNLS;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PageTest {
	@TempDir
	Path dir;

	/**
	 * Maps every control in the tree, depth first, by the object set with setData; this is how the
	 * page's WIDGETID_ constants identify its widgets. A control without data lands under the null
	 * key, and a later control with the same key replaces an earlier one.
	 */
	private static void collect(Composite parent, Map<Object, Control> widgets) {
		for (Control child : parent.getChildren()) {
			widgets.put(child.getData(), child);
			if (child instanceof Composite) {
				collect((Composite) child, widgets);
			}
		}
	}

	@Test
	void showsBothCategoriesTickedAndTheBackendAppliesOnlyTheTickedOne() throws Exception {
		load(dir, false, "<Required TYPE=\"INTEGER\">1</Required><Recommended TYPE=\"INTEGER\">1</Recommended>",
				requirement("required", true, "Required", "", tooltip("required", "Required", "'2'", "")),
				requirement("recommended", true, "Recommended", "", tooltip("recommended", "Recommended", "'2'", "")));
		Backend backend = new Backend();
		Page page = new Page();
		// Display.getDefault returns the thread's display and creates one if none exists. The test
		// drives the widgets directly and runs no event loop.
		Shell shell = new Shell(Display.getDefault());
		Map<Object, Control> widgets = new HashMap<>();
		try {
			page.createControls(shell, backend.getMemento());
			collect(shell, widgets);

			assertEquals(ToolsNLS.TITLE_AUTOCONFIGURE(), page.doGetTitle());
			assertEquals(ToolsNLS.SHORT_DESCRIPTION_AUTOCONFIGURE(), page.doGetDescription());
			assertEquals(ToolsNLS.TITLE_AUTOCONFIGURE(), ((Group) widgets.get(Page.WIDGETID_GROUP)).getText());
			assertEquals(ToolsNLS.DESCRIPTION_AUTOCONFIGURE(), ((Text) widgets.get(Page.WIDGETID_BROWSER)).getText());
			assertEquals(ToolsNLS.LABEL_CHECKBOX_RESET_REQUIRED_VALUES(),
					((Label) widgets.get(Page.WIDGETID_LABEL_REQUIRED)).getText());
			assertEquals(ToolsNLS.LABEL_CHECKBOX_RESET_RECOMMENDED_VALUES(),
					((Label) widgets.get(Page.WIDGETID_LABEL_RECOMMENDED)).getText());
			Button required = (Button) widgets.get(Page.WIDGETID_CHECKBOX_REQUIRED);
			Button recommended = (Button) widgets.get(Page.WIDGETID_CHECKBOX_RECOMMENDED);
			assertTrue(required.getSelection());
			assertTrue(recommended.getSelection());

			// SWT's setSelection fires no Selection event, so the event is sent by hand to invoke
			// the page's listener as a click would.
			recommended.setSelection(false);
			recommended.notifyListeners(SWT.Selection, null);
			backend.doRun();
		} finally {
			shell.dispose();
		}

		// Required went from 1 to 2, while the unticked Recommended kept 1.
		assertEquals("2", node("General/Required").var.getValue());
		assertEquals("1", node("General/Recommended").var.getValue());
	}
}
