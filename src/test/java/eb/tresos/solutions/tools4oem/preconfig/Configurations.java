package eb.tresos.solutions.tools4oem.preconfig;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes configurations of the module Can (named by the test plugin.xml) and loads them into the
 * Studio stand-in, as the Studio would have them open.
 */
public final class Configurations {
	private Configurations() {
	}

	/**
	 * Loads a module with the given General container content and requirements.
	 */
	public static void load(Path dir, boolean importerHasPriority, String general, String... requirements)
			throws IOException {
		Path file = dir.resolve("configuration.xml");
		Files.writeString(file, "<configuration><Can><General>" + general
				+ "</General><ConfigValidation><ImporterHasPriority TYPE=\"BOOLEAN\">" + importerHasPriority
				+ "</ImporterHasPriority>" + String.join("", requirements) + "</ConfigValidation></Can></configuration>");
		ECUConfigContext.getInstance().load(file);
	}

	/**
	 * A requirement flag ConfigValidation/{name}Check/{Required|Recommended}/{name}.
	 */
	public static String requirement(String category, boolean set, String name, String attributes, String tooltip) {
		String container = category.equals("required") ? "Required" : "Recommended";
		return String.format("<%sCheck><%s><%s TYPE=\"BOOLEAN\" %s TOOLTIP=\"%s\">%s</%3$s></%2$s></%1$sCheck>", name,
				container, name, attributes, tooltip, set);
	}

	/**
	 * A tooltip that checks and sets General/{target} to value.
	 */
	public static String tooltip(String category, String target, String value, String options) {
		String selection = "as:modconf('Can')/General/" + target;
		return String.join("#;#", category, target, selection, value, selection, value, options);
	}

	/**
	 * The node at {path} below the module Can, or null.
	 */
	public static DCtxt node(String path) {
		return ECUConfigContext.getInstance().getDCtxt().xpath.get("as:modconf('Can')/" + path);
	}
}
