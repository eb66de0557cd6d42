package eb.tresos.solutions.tools4oem.preconfig;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import eb.tresos.solutions.tools4oem.preconfig.util.PreConfigException;
import eb.tresos.solutions.tools4oem.preconfig.util.StudioApiCallFailedException;
import eb.tresos.solutions.tools4oem.preconfig.util.StudioApiWrapper;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Evaluates verification criteria against one data context. A criterion's check selection is
 * either a node-selection XPath or a boolean XPath expression.
 */
public class Verifier {
	private DCtxt dataContext;

	/**
	 * Verifier which verifies whether specific check for the check value of a check selection returns true. Furthermore it determines
	 * whether a check result is a default result meaning that no config value is set which causes an unwanted default check value.
	 */
	public Verifier(DCtxt dataContext) {
		this.dataContext = Objects.requireNonNull(dataContext, "dataContext must not be null");
	}

	/**
	 * Checks if value of check selection in module configuration/data context is equal to check value. Currently supports only one check selection and one check value per verification criterion.
	 *
	 * @throws StudioApiCallFailedException
	 * @throws PreConfigException
	 */
	public boolean verify(VerificationCriterion verificationCriterion) throws StudioApiCallFailedException, PreConfigException {
		Objects.requireNonNull(verificationCriterion);

		// The check-selection XPath is evaluated here and again inside the chosen branch, so each
		// call evaluates it more than once.
		if (isBooleanCheckSelection(verificationCriterion.getCheckSelectionAbsoluteXpath())) {
			return verifyBooleanXpath(verificationCriterion);
		} else {
			return verifyDCtxts(verificationCriterion);
		}

	}

	private boolean isBooleanCheckSelection(String xpath) {
		//Check whether XPath is a node selection XPath expression.
		List<DCtxt> dctxts = dataContext.xpath.getAll(xpath);
		// A non-empty node list means node selection. Otherwise a non-null value marks a boolean
		// expression. A selection that matches no nodes and yields a null value is handled as a
		// node selection, with no node to check.
		if (dctxts != null && !dctxts.isEmpty()) {
			//node selection
			return false;
		} else {
			//boolean expression
			String value = dataContext.xpath.getValue(xpath);
			if (value == null) {
				return false;
			}
			return true;
		}
	}

	private boolean verifyBooleanXpath(VerificationCriterion verificationCriterion) throws StudioApiCallFailedException, PreConfigException {
		boolean result = true;
		String valueFromXPath = StudioApiWrapper.getValueFromXpath(dataContext, verificationCriterion.getCheckSelectionAbsoluteXpath());
		// An empty value leaves the result true without looking at the check value.
		if (!valueFromXPath.equals("")) {
			// Boolean selections accept only the literal check value "true()". Anything else is
			// reported as an internal error.
			if ("true()".equals(verificationCriterion.getCheckValueRelativeXpath()) == false) {
				throw new PreConfigException(
						String.format("Internal error: CheckValue of node '%s' is not set to 'true()' but CheckSelection contains boolean XPath expression.", //
								verificationCriterion.getTargetConfigParamName()));
			}
			result = dataContext.xpath.isTrue(verificationCriterion.getCheckSelectionAbsoluteXpath());
		}
		return result;
	}

	private boolean verifyDCtxts(VerificationCriterion verificationCriterion) throws StudioApiCallFailedException {
		boolean result = true;
		for (DCtxt dataNodeToCheck : StudioApiWrapper.getAllFromXpath(dataContext, verificationCriterion.getCheckSelectionAbsoluteXpath())) {
			String dataNodeValue = StudioApiWrapper.getValueFromXpath(dataNodeToCheck, ".");
			String intendedValue = StudioApiWrapper.getValueFromXpath(dataNodeToCheck, verificationCriterion.getCheckValueRelativeXpath());

			// Each node must either equal its own relative check value or be overridden by the
			// importer. The first node that does neither stops the loop with false, and no nodes
			// give true.
			result = result && dataNodeValue.equals(intendedValue);

			if (!result) {
				//A value set by a data importer may take precedence over the requirement.
				if (isImporterOverridesRequirement(dataNodeToCheck, verificationCriterion)) {
					// Resetting to true lets the following nodes still be checked.
					result = true;
				} else {
					break;
				}
			}

		}
		return result;
	}

	/**
	 * Check if a autoconfiguration run with given criterion actually contained some changes (e.g. reset some value).
	 *
	 * @param verificationCriterion
	 * @return true: No reset necessary / nothing to do, false: Reset of those config params.
	 * @throws StudioApiCallFailedException
	 */
	public boolean isDefaultCheckResult(VerificationCriterion verificationCriterion) throws StudioApiCallFailedException {
		// Only a node selection that matches nothing counts as a default result. Boolean
		// selections never do.
		if (!isBooleanCheckSelection(verificationCriterion.getCheckSelectionAbsoluteXpath())) {
			Collection<DCtxt> dataNodes = StudioApiWrapper.getAllFromXpath(dataContext, verificationCriterion.getCheckSelectionAbsoluteXpath());
			if (dataNodes.isEmpty()) {
				return true; // selection is empty, so no node to change
			}
		}
		return false;
	}

	/**
	 * Checks whether a value set by a data importer takes precedence over the requirement, either globally or for the given
	 * verification criterion.
	 *
	 * @throws StudioApiCallFailedException
	 */
	public static boolean isImporterOverridesRequirement(DCtxt dataNodeToCheck, VerificationCriterion verificationCriterion) throws StudioApiCallFailedException {
		if (isImported(dataNodeToCheck)) {
			// Both are needed: the node carries the importer bit, and priority is enabled globally
			// or per criterion. The global setting is read first and short-circuits.
			return isGlobalImporterHasPriorityOverRequirement() || isVerificationCriterionImporterHasPriorityOverRequirement(verificationCriterion);
		}
		return false;
	}

	private static boolean isImported(DCtxt dctxt) {
		// Checks the importer bit of the node's importer info
		return (dctxt.any.getImporterInfo() & 0x40) != 0;
	}

	private static boolean isVerificationCriterionImporterHasPriorityOverRequirement(VerificationCriterion verificationCriterion) {
		Map<String, String> options = verificationCriterion.getOptions();
		if (options.containsKey("ImporterHasPriority")) {
			String importerHasPriorityOverRequirement = options.get("ImporterHasPriority");
			// Only the exact lowercase string "true" enables priority. A missing key or any other
			// value, including "TRUE", does not.
			if ("true".equals(importerHasPriorityOverRequirement)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isGlobalImporterHasPriorityOverRequirement() throws StudioApiCallFailedException {
		// This is read from the ConfigValidation container of the module named by
		// ModuleInformation, not from this verifier's data context.
		DCtxt xdmGlobalCheckboxImporterHasPriorityOverRequirement = StudioApiWrapper.getDctxtFromXpath(String.format("as:modconf('%s')/ConfigValidation/ImporterHasPriority", ModuleInformation.getInstance().moduleName));
		return StudioApiWrapper.getBoolean(xdmGlobalCheckboxImporterHasPriorityOverRequirement);
	}
}
