/*
 * Lazily created singleton that holds the module name read from the preconfig extension point.
 * Backend uses that name in its XPath queries and in the importer info passed to every set
 * operation.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import dreisoft.tresos.lib2.platform.ExtensionManager;

import org.eclipse.core.runtime.IConfigurationElement;

public class ModuleInformation {
	private static ModuleInformation instance = null;
	public String moduleName = "";
	private static final String PRECONFIG_MODULE_EXTENSIONPOINT_ID =
			"PreConfigExt.preconfig_module_information";

	private ModuleInformation() {
		// singleton
	}

	public static ModuleInformation getInstance() {
		if (instance == null) {
			instance = new ModuleInformation();
			// The lookup runs once, on the first getInstance call; later calls return the cached
			// name.
			instance.getModuleNameFromextensionPoint();
		}
		return instance;
	}

	private void getModuleNameFromextensionPoint() {
		IConfigurationElement[] configurationElements = ExtensionManager
				.getConfigurationElementsForPoint(PRECONFIG_MODULE_EXTENSIONPOINT_ID);
		// When several extensions contribute, the name from the last element wins; with none,
		// moduleName keeps its initial value.
		for (IConfigurationElement e : configurationElements) {
			moduleName = e.getAttribute("name");
		}
	}
}
