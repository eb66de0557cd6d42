/*
 * Decodes a tooltip string into a VerificationCriterion. The string is split on a delimiter (by
 * default #;#) into exactly seven fields. The first field selects the category, the next five are
 * passed through unchanged, and the seventh is parsed as space-separated key=value options.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import eb.tresos.solutions.tools4oem.preconfig.VerificationCriterion.RequirementCategory;

import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;

public class VerificationCriterionDecoder {
	/**
	 * Allowed values of the category field in the tooltip.
	 */
	private static final String REQUIRED = "required";
	private static final String RECOMMENDED = "recommended";

	private String delimiter;

	public VerificationCriterionDecoder(String delimiter) {
		this.delimiter = Objects.requireNonNull(delimiter);
	}

	public VerificationCriterionDecoder() {
		this("#;#");
	}

	public VerificationCriterion decode(String encoded) throws DecoderException {
		Objects.requireNonNull(encoded);
		/*
		 * The tooltip holds seven fields: category, target parameter name, check selection, check value,
		 * set selection, set value and options.
		 */
		String[] tooltipInfoSplit = encoded.split(delimiter, -1);
		int expectedNumTooltipElements = 7;
		// split with limit -1 keeps trailing empty fields, so a string ending in the delimiter
		// still counts its last empty field; split also treats the delimiter as a regular
		// expression.
		if (tooltipInfoSplit.length != expectedNumTooltipElements) {
			throw new DecoderException(String.format(
					"Number of tokens encoded in tooltip string is %d, whereas %d was expected. Split tooltip string was: [%s]",
					tooltipInfoSplit.length, expectedNumTooltipElements, String.join(",", tooltipInfoSplit)));
		}
		RequirementCategory requirementCategory;
		String reqCategoryString = tooltipInfoSplit[0];
		// The match is case-sensitive, so Required or REQUIRED raises a DecoderException.
		if (RECOMMENDED.equals(reqCategoryString)) {
			requirementCategory = RequirementCategory.RECOMMENDED;
		} else if (REQUIRED.equals(reqCategoryString)) {
			requirementCategory = RequirementCategory.REQUIRED;
		} else {
			throw new DecoderException(String.format(
					"Invalid string '%s' for type field, allowed range: [%s, %s] - Split tooltip string was: [%s]",
					reqCategoryString, RECOMMENDED, REQUIRED, String.join(",", tooltipInfoSplit)));
		}

		// Empty fields pass the null checks unchanged; invalid options raise
		// IllegalArgumentException from VerificationCriterion, not DecoderException.
		return new VerificationCriterion(requirementCategory, tooltipInfoSplit[1], tooltipInfoSplit[2],
				tooltipInfoSplit[3], tooltipInfoSplit[4], tooltipInfoSplit[5], parseOptions(tooltipInfoSplit[6]));
	}

	/**
	 * An empty input yields an empty map. The input ImporterHasPriority=true yields one entry with
	 * value true.
	 */
	private Map<String, String> parseOptions(String input) {
		Map<String, String> options = new Hashtable<>();
		String itemSeparator = " ";
		String keyValueSeparator = "=";
		StringTokenizer itemTokenizer = new StringTokenizer(input, itemSeparator);
		while (itemTokenizer.hasMoreTokens()) {
			String item = itemTokenizer.nextToken();
			// An item without an equals sign makes the second nextToken throw
			// NoSuchElementException. For a=b=c only b is kept, and a repeated key keeps its last
			// value.
			StringTokenizer keyValueTokenizer = new StringTokenizer(item, keyValueSeparator);
			String key = keyValueTokenizer.nextToken();
			String value = keyValueTokenizer.nextToken();
			options.put(key, value);
		}
		return options;
	}
}
