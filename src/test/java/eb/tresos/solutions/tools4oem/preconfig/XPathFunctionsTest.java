/*
 * Tests the XPath functions that report a requirement flag's validation state and rationale,
 * calling each with a CurrentContext on the flag itself. Every test loads a module whose General
 * container holds A (importer info set, value 1) and B (value 2). It then adds flags whose
 * tooltips check and set one of them. The states helper asks all five state functions, so a test
 * can assert the full list of states that hold.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import static eb.tresos.solutions.tools4oem.preconfig.Configurations.load;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.node;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.requirement;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.api.model.xpath.CurrentContext;

import eb.tresos.solutions.tools4oem.preconfig.util.PreConfigException;
import eb.tresos.solutions.tools4oem.preconfig.xpath.XPathFunctions;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XPathFunctionsTest {
	private static final String GENERAL = "<A TYPE=\"INTEGER\" IMPORTER_INFO=\"64\">1</A><B TYPE=\"INTEGER\">2</B>";

	@TempDir
	Path dir;

	/** The states that hold for a flag, asked as the Studio's XPath engine asks. */
	private static List<String> states(String flagName) throws Exception {
		// The wildcard step matches both Required and Recommended, so a flag is found by its name
		// alone.
		DCtxt flag = node("ConfigValidation/" + flagName + "Check/*/" + flagName);
		CurrentContext context = new CurrentContext(flag);
		List<String> states = new ArrayList<>();
		// The casts expect each function to return a Boolean; a null result would fail the test
		// with a NullPointerException.
		if ((Boolean) XPathFunctions.isConfigValidationError(context, flag)) {
			states.add("error");
		}
		if ((Boolean) XPathFunctions.isConfigValidationWarning(context, flag)) {
			states.add("warning");
		}
		if ((Boolean) XPathFunctions.isDeviation(context, flag)) {
			states.add("deviation");
		}
		if ((Boolean) XPathFunctions.isInfo(context, flag)) {
			states.add("info");
		}
		if ((Boolean) XPathFunctions.isOk(context, flag)) {
			states.add("ok");
		}
		return states;
	}

	@Test
	void tellsTheValidationStateOfEachFlag() throws Exception {
		// Each flag shows one state. Error is set while B holds 2 instead of '3'. Warning is the
		// same but unset. Deviation is an unset recommended flag, although B already holds '2'.
		// Agreed is like Warning but has a non-empty COMMENTS, which makes it a deviation;
		// NoComment's empty COMMENTS does not. Info points at a node that does not exist. Ok is
		// set and B already holds '2'.
		load(dir, false, GENERAL,
				requirement("required", true, "Error", "", tooltip("required", "B", "'3'", "")),
				requirement("required", false, "Warning", "", tooltip("required", "B", "'3'", "")),
				requirement("recommended", false, "Deviation", "", tooltip("recommended", "B", "'2'", "")),
				requirement("required", false, "Agreed", "COMMENTS=\"Agreed|Handled by the application\"",
						tooltip("required", "B", "'3'", "")),
				requirement("required", false, "NoComment", "COMMENTS=\"\"", tooltip("required", "B", "'3'", "")),
				requirement("required", true, "Info", "", tooltip("required", "Missing", "'1'", "")),
				requirement("required", true, "Ok", "", tooltip("required", "B", "'2'", "")));

		assertEquals(List.of("error"), states("Error"));
		assertEquals(List.of("warning"), states("Warning"));
		assertEquals(List.of("deviation"), states("Deviation"));
		assertEquals(List.of("deviation"), states("Agreed"));
		assertEquals(List.of("warning"), states("NoComment"));
		assertEquals(List.of("info"), states("Info"));
		assertEquals(List.of("ok"), states("Ok"));
	}

	@Test
	void joinsTheCommentsSummaryAndDescriptionIntoTheRationale() throws Exception {
		// The two parts of COMMENTS are split at the '|' and joined with " - ".
		load(dir, false, GENERAL, requirement("required", false, "Agreed",
				"COMMENTS=\"Agreed with the network team|Handled by the application\"",
				tooltip("required", "B", "'3'", "")));
		DCtxt flag = node("ConfigValidation/AgreedCheck/Required/Agreed");

		assertEquals("Agreed with the network team - Handled by the application",
				XPathFunctions.getRationale(new CurrentContext(flag), flag));
	}

	@Test
	void acceptsOnlyTrueAsTheCheckValueOfABooleanCheckSelection() throws Exception {
		load(dir, false, GENERAL, requirement("required", true, "Expression", "",
				"required#;#A#;#as:modconf('Can')/General/B = '2'#;#'true'#;#as:modconf('Can')/General/B#;#'2'#;#"));
		DCtxt flag = node("ConfigValidation/ExpressionCheck/Required/Expression");

		assertThrows(PreConfigException.class, () -> XPathFunctions.isConfigValidationError(new CurrentContext(flag), flag));
	}

	@Test
	void letsAnImportedValueStandWhereTheImporterHasPriority() throws Exception {
		// A carries importer info and holds 1 against the '5' asked. With ImporterHasPriority=true
		// in the tooltip its value stands and the flag is ok. With ImporterHasPriority=false the
		// flag is error.
		load(dir, false, GENERAL,
				requirement("required", true, "PerCriterion", "", tooltip("required", "A", "'5'", "ImporterHasPriority=true")),
				requirement("required", true, "NoPriority", "", tooltip("required", "A", "'5'", "ImporterHasPriority=false")));
		assertEquals(List.of("ok"), states("PerCriterion"));
		assertEquals(List.of("error"), states("NoPriority"));

		// Reloading replaces the whole configuration. Here the module-wide ImporterHasPriority
		// value true gives the same ok without any tooltip option.
		load(dir, true, GENERAL, requirement("required", true, "Global", "", tooltip("required", "A", "'5'", "")));
		assertEquals(List.of("ok"), states("Global"));
	}
}
