/*
 * Runs the wizard's apply step. It reads the Required and Recommended checkbox flags from the root
 * memento and queries this module's ConfigValidation nodes flagged 'true' in the chosen
 * categories. It decodes each node's tooltip into a VerificationCriterion through ToolTipReader
 * and then writes the criterion's value to every node its set-selection matches. Failures are
 * turned into status entries, and the loop moves on to the next node, so one bad node does not
 * stop the rest. Checkbox ids come from Page, and their defaults come from MementoFactory.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.AbstractBackend;
import dreisoft.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.solutions.tools4oem.preconfig.generated.ToolsOperationStatus;
import eb.tresos.solutions.tools4oem.preconfig.util.ReadOnlyValueModificationException;
import eb.tresos.solutions.tools4oem.preconfig.util.StudioApiCallFailedException;
import eb.tresos.solutions.tools4oem.preconfig.util.StudioApiWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class Backend extends AbstractBackend {
	@Override
	public List<APIOperationStatus> doRun() {
		Memento rootMemento = getMemento();
		boolean isRequiredCheckboxSet = rootMemento.getBoolean(Page.MEMENTOID_REQUIRED_CONFIG_CHECKBOX);
		boolean isRecommendedCheckboxSet = rootMemento.getBoolean(Page.MEMENTOID_RECOMMENDED_CONFIG_CHECKBOX);
		// With both checkboxes cleared, the method returns null instead of an empty list, and
		// nothing is queried or modified.
		if (!(isRequiredCheckboxSet || isRecommendedCheckboxSet)) {
			return null;
		}

		/*
		 * Importer information passed to every set operation: the module name and the configuration id.
		 */
		String[] importerInfo = new String[] { ModuleInformation.getInstance().moduleName, this.getConfigurationId() };
		List<APIOperationStatus> resultStatus = new ArrayList<>();

		Collection<DCtxt> requirementDataNodesToProcess = null;
		// If the query fails there is no node list to iterate, so the whole run ends with a single
		// error status.
		try {
			requirementDataNodesToProcess =
					collectRequirementDataNodesToProcess(isRequiredCheckboxSet, isRecommendedCheckboxSet);
		} catch (StudioApiCallFailedException e) {
			resultStatus.add(ToolsOperationStatus.ERROR_STUDIO_API_CALL_FAILED(e.getMessage()));
			return resultStatus;
		}
		for (DCtxt configNodeCtxt : requirementDataNodesToProcess) {
			// Each node is handled on its own: a read-only target gives
			// READ_ONLY_VALUE_MODIFICATION, and any other Studio or runtime failure gives
			// ERROR_GENERAL prefixed with the node path. Such failures include the
			// IllegalArgumentException that ToolTipReader throws for an undecodable tooltip.
			try {
				VerificationCriterion verificationCriterion =
						new ToolTipReader(configNodeCtxt).getVerificationCriterion();

				APIOperationStatus.getOkStatus();

				// Only warnings are added here, so a node that is set without incident adds
				// nothing to the result.
				resultStatus.addAll(performSet(verificationCriterion, importerInfo));
			} catch (ReadOnlyValueModificationException e) {
				resultStatus.add(ToolsOperationStatus.READ_ONLY_VALUE_MODIFICATION(e.getMessage()));
			} catch (StudioApiCallFailedException | RuntimeException e) {
				String message = String.format("%s: %s", configNodeCtxt.getPath(), e.getMessage());
				resultStatus.add(ToolsOperationStatus.ERROR_GENERAL(message));
			}
		}
		return resultStatus;
	}

	@Deprecated
	public Collection<DCtxt> collectRequirementDataNodesToProcess(boolean collectTypeRequired,
			boolean collectTypeRecommended) throws StudioApiCallFailedException {
		String requiredConfigXPath = String.format("as:modconf('%s')/ConfigValidation/*/Required/*[. = 'true']",
				ModuleInformation.getInstance().moduleName);
		String recommendedConfigXPath = String.format("as:modconf('%s')/ConfigValidation/*/Recommended/*[. = 'true']",
				ModuleInformation.getInstance().moduleName);
		// Required nodes are added before recommended ones, so they are processed first when both
		// checkboxes are set.
		Collection<DCtxt> dataNodesToProcess = new ArrayList<>();
		if (collectTypeRequired) {
			dataNodesToProcess.addAll(StudioApiWrapper.getAllFromXpath(requiredConfigXPath));
		}
		if (collectTypeRecommended) {
			dataNodesToProcess.addAll(StudioApiWrapper.getAllFromXpath(recommendedConfigXPath));
		}
		return dataNodesToProcess;
	}

	@Override
	public AbstractMementoFactory doGetMementoFactory() {
		// The shared factory presets both checkboxes to true on the root memento.
		return MementoFactory.INSTANCE;
	}

	/**
	 * Resolves the set-selection absolute XPath and handles each matched node unless Verifier says
	 * the importer takes priority. For the rest, it enables optional nodes and writes the value
	 * from the relative XPath. It returns warnings only for nodes that were manually edited and
	 * whose value actually changed; the list is empty when none qualify.
	 */
	@Deprecated
	public static List<? extends APIOperationStatus> performSet(VerificationCriterion verificationCriterion,
			String[] importerInfo) throws StudioApiCallFailedException {
		Objects.requireNonNull(verificationCriterion);
		Objects.requireNonNull(importerInfo);

		List<APIOperationStatus> status = new ArrayList<>();
		Collection<DCtxt> setSelection =
				StudioApiWrapper.getAllFromXpath(verificationCriterion.getSetSelectionAbsoluteXpath());
		StudioApiWrapper apiWrapper = new StudioApiWrapper(importerInfo);
		for (DCtxt targetCtxt : setSelection) {
			/*
			 * Apply change only to config parameter, if setting of the value is not prohibited by
			 * ImporterHasPriority=true.
			 */
			if (!Verifier.isImporterOverridesRequirement(targetCtxt, verificationCriterion)) {
				// bit 2 of the importer info marks a manually edited node
				boolean isManuallyEdited = 2 == (2 & targetCtxt.any.getImporterInfo());

				/*
				 * Only optional config parameters can be enabled. Require-like nodes cannot be enabled.
				 */
				if (StudioApiWrapper.isOptional(targetCtxt)) {
					// Nodes that are not optional skip enabling and only receive the value write.
					apiWrapper.setEnabled(targetCtxt);
				}
				// The manual-edit flag was read before this write, so it describes the node as it
				// was before the wizard touched it.
				boolean valueChanged =
						apiWrapper.setValueXpath(targetCtxt, verificationCriterion.getSetValueRelativeXpath());
				/*
				 * We inform the user about situations, where targeted containers/parameters which were manually set are
				 * "overridden" by the wizard. If a node is set, but no subsequent change is done, because the same value
				 * was already set, we assume that the change was intended.
				 */
				if (valueChanged && isManuallyEdited) {
					String message = String.format(
							"Node '%s' is marked as manually set, modification by the wizard may not be intended.",
							targetCtxt.getPath());
					status.add(ToolsOperationStatus.MANUALLY_EDITED_VALUE_MODIFICATION(message));
				}
			}
		}
		return status;
	}
}
