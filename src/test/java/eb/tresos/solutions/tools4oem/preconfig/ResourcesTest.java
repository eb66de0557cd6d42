/*
 * Tests the generated resource classes and the module lookup. A status code gets its registered
 * severity and a message formatted with its arguments. An NLS accessor returns its text from the
 * properties bundle. The module name comes from the contributed extension.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.solutions.tools4oem.preconfig.generated.ToolsOperationStatus;
import eb.tresos.solutions.tools4oem.preconfig.generated.nls.ToolsNLS;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

class ResourcesTest {
	@Test
	void aStatusHasItsRegisteredSeverityAndItsBundleMessage() {
		APIOperationStatus status = new ToolsOperationStatus.ToolsOperationStatusFactory()
				.newStatus(ToolsOperationStatus.CODE_READ_ONLY_VALUE_MODIFICATION, new Object[] { "node X" });

		assertEquals(IStatus.WARNING, status.getSeverity());
		// The argument "node X" is formatted into the message pattern of the read-only code.
		assertEquals("Read-only value not modified: node X", status.getMessage());
	}

	@Test
	void aTextComesFromToolsProperties() {
		assertEquals("Apply the required settings:", ToolsNLS.LABEL_CHECKBOX_RESET_REQUIRED_VALUES());
	}

	@Test
	void theModuleNameComesFromTheContributedExtension() {
		assertEquals("Can", ModuleInformation.getInstance().moduleName);
	}
}
