/*
 * Tests that Backend.doRun writes the value that each set requirement flag's tooltip asks for into
 * the General container, and reports what it could not or should not change. Each test first
 * writes and loads a configuration of the module Can through Configurations, then runs a fresh
 * Backend and checks the nodes and the returned statuses. With its memento left untouched, the
 * backend applies required and recommended flags alike.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import static eb.tresos.solutions.tools4oem.preconfig.Configurations.load;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.node;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.requirement;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.solutions.tools4oem.preconfig.generated.ToolsOperationStatus;

import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackendTest {
	@TempDir
	Path dir;

	@Test
	void appliesTheTooltipsOfTheSetFlags() throws Exception {
		// The four flags cover the kinds of change. Baudrate is an enumeration value. Rx is a
		// choice selection set through a custom tooltip whose check compares @SELECTION and
		// expects true(). Wakeup is an optional, disabled boolean that ends up enabled and true.
		// Period is an integer with importer info set.
		load(dir, false,
				"<Baudrate TYPE=\"ENUMERATION\" RANGE=\"125;250;500\">250</Baudrate>"
						+ "<Rx TYPE=\"CHOICE\" SELECTION=\"Polling\"><Polling/><Interrupt/></Rx>"
						+ "<Wakeup TYPE=\"BOOLEAN\" OPTIONAL=\"true\" ENABLED=\"false\">false</Wakeup>"
						+ "<Period TYPE=\"INTEGER\" IMPORTER_INFO=\"2\">20</Period>",
				requirement("required", true, "Baudrate", "", tooltip("required", "Baudrate", "'500'", "")),
				requirement("required", true, "Rx", "", "required#;#Rx#;#as:modconf('Can')/General/Rx/@SELECTION = "
						+ "'Interrupt'#;#true()#;#as:modconf('Can')/General/Rx#;#'Interrupt'#;#"),
				requirement("recommended", true, "Wakeup", "", tooltip("recommended", "Wakeup", "'true'", "")),
				requirement("recommended", true, "Period", "", tooltip("recommended", "Period", "'10'", "")));

		List<APIOperationStatus> statuses = new Backend().doRun();

		assertEquals("500", node("General/Baudrate").var.getValue());
		assertEquals("Interrupt", node("General/Rx").chc.getSelection());
		assertTrue(node("General/Wakeup").any.isEnabled());
		assertEquals("true", node("General/Wakeup").var.getValue());
		assertEquals("10", node("General/Period").var.getValue());
		// Only Period yields a status: a warning that it is marked as manually set. Its value is
		// still changed to 10, as the assertion above shows.
		assertEquals(1, statuses.size());
		assertEquals(ToolsOperationStatus.CODE_MANUALLY_EDITED_VALUE_MODIFICATION, statuses.get(0).getCode());
		assertEquals(IStatus.WARNING, statuses.get(0).getSeverity());
		assertTrue(statuses.get(0).getMessage().contains("'/Can/General/Period' is marked as manually set"));
	}

	@Test
	void appliesNothingWithNeitherCategoryTicked() throws Exception {
		load(dir, false, "<Baudrate TYPE=\"INTEGER\">250</Baudrate>",
				requirement("required", true, "Baudrate", "", tooltip("required", "Baudrate", "'500'", "")));
		Backend backend = new Backend();
		// Unticking both categories in the memento makes doRun return null and leave the
		// configuration as it was, so Baudrate stays at 250.
		backend.getMemento().setBoolean(Page.MEMENTOID_REQUIRED_CONFIG_CHECKBOX, false);
		backend.getMemento().setBoolean(Page.MEMENTOID_RECOMMENDED_CONFIG_CHECKBOX, false);

		assertNull(backend.doRun());
		assertEquals("250", node("General/Baudrate").var.getValue());
	}

	@Test
	void leavesImportedAndReadOnlyTargetsAloneAndGoesOnAfterABadTooltip() throws Exception {
		// Imported is left at 1 and adds no status because its tooltip gives
		// ImporterHasPriority=true. Locked is READONLY, so it keeps 1 and yields a read-only
		// status. Bad has only two fields and yields an ERROR naming the flag's path. Free comes
		// after Bad and is still set to 2, so one bad tooltip does not stop the run.
		load(dir, false,
				"<Imported TYPE=\"INTEGER\" IMPORTER_INFO=\"64\">1</Imported>"
						+ "<Locked TYPE=\"INTEGER\" READONLY=\"true\">1</Locked>"
						+ "<Free TYPE=\"INTEGER\">1</Free>",
				requirement("required", true, "Imported", "",
						tooltip("required", "Imported", "'2'", "ImporterHasPriority=true")),
				requirement("required", true, "Locked", "", tooltip("required", "Locked", "'2'", "")),
				requirement("required", true, "Bad", "", "required#;#too few fields"),
				requirement("required", true, "Free", "", tooltip("required", "Free", "'2'", "")));

		List<APIOperationStatus> statuses = new Backend().doRun();

		assertEquals("1", node("General/Imported").var.getValue());
		assertEquals("1", node("General/Locked").var.getValue());
		assertEquals("2", node("General/Free").var.getValue());
		// There are two statuses, in the order of the flags that caused them: Locked first, then
		// Bad.
		assertEquals(2, statuses.size());
		assertEquals(ToolsOperationStatus.CODE_READ_ONLY_VALUE_MODIFICATION, statuses.get(0).getCode());
		assertTrue(statuses.get(0).getMessage().contains("Cannot modify read only node '/Can/General/Locked'"));
		assertEquals(ToolsOperationStatus.CODE_ERROR_GENERAL, statuses.get(1).getCode());
		assertEquals(IStatus.ERROR, statuses.get(1).getSeverity());
		assertTrue(statuses.get(1).getMessage().contains("/Can/ConfigValidation/BadCheck/Required/Bad"));
	}
}
