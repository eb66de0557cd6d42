/*
 * Reads a node's tooltip through StudioApiWrapper and decodes it straight away in the constructor,
 * using the default delimiter. A decoding failure becomes an IllegalArgumentException prefixed
 * with the node path, which Backend reports for that node and then continues.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import eb.tresos.solutions.tools4oem.preconfig.util.StudioApiCallFailedException;
import eb.tresos.solutions.tools4oem.preconfig.util.StudioApiWrapper;

import java.util.Objects;

public class ToolTipReader {
	private VerificationCriterion verificationCriterion;

	public ToolTipReader(DCtxt context) throws StudioApiCallFailedException {
		Objects.requireNonNull(context);
		String tooltipInfo = StudioApiWrapper.getTooltip(context);
		try {
			verificationCriterion = new VerificationCriterionDecoder().decode(tooltipInfo);
		} catch (DecoderException e) {
			throw new IllegalArgumentException(String.format("%s: %s", context.getPath(), e.getMessage()), e);
		}
	}

	public VerificationCriterion getVerificationCriterion() {
		return verificationCriterion;
	}

}
