/*
 * Holds one decoded requirement: its category, target parameter name, an absolute selection and
 * relative value XPath for checking, the same pair for setting, and an options map. Every setter
 * rejects null. setOptions also rejects unknown option names and any ImporterHasPriority value
 * other than the two boolean strings. The constructor goes through these setters, so every
 * instance satisfies the same rules. equals, hashCode and toString cover all seven fields.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public class VerificationCriterion {
	/**
	 * The decoder maps the lower-case tooltip words required and recommended onto these constants.
	 */
	public enum RequirementCategory {
		REQUIRED, RECOMMENDED
	}

	public static class Option {
		public static final String TRUE = "true";
		public static final String FALSE = "false";
		/**
		 * Matching is exact, so only lower-case true and false pass; TRUE is rejected by
		 * checkOptions.
		 */
		private static final String[] availableBooleanValues = { TRUE, FALSE };
		/*
		 * Type of requirement, which can be overwritten by a user.
		 */
		public static final String TYPE_IMPORTER_HAS_PRIORITY_OVER_REQUIREMENT = "ImporterHasPriority";

		/**
		 * Single accepted option name; it is also joined into the error message for unknown names.
		 */
		public static final String[] availableOptions = { TYPE_IMPORTER_HAS_PRIORITY_OVER_REQUIREMENT };

		/**
		 * Returns a fixed-size list view backed by the array.
		 */
		public static Collection<String> getAvailableOptions() {
			return Arrays.asList(availableOptions);
		}

		public static Collection<String> getAvailableBooleanValues() {
			return Arrays.asList(availableBooleanValues);
		}
	}

	private RequirementCategory requirementCategory;
	private String targetConfigParamName;
	private String checkSelectionAbsoluteXpath;
	private String checkValueRelativeXpath;
	private String setSelectionAbsoluteXpath;
	private String setValueRelativeXpath;
	private Map<String, String> options;

	/**
	 * Delegates to the setters, so a null argument throws NullPointerException and a bad option
	 * throws IllegalArgumentException.
	 */
	public VerificationCriterion(RequirementCategory requirementCategory, String targetConfigParamName,
			String checkSelection, String checkValue, String setSelection, String setValue,
			Map<String, String> options) {
		this.setRequirementCategory(requirementCategory);
		this.setTargetConfigParamName(targetConfigParamName);
		this.setCheckSelection(checkSelection);
		this.setCheckValue(checkValue);
		this.setSetSelection(setSelection);
		this.setValue(setValue);
		this.setOptions(options);
	}

	/**
	 * The map is validated before assignment, so a rejected map leaves the previous options in
	 * place; the accepted map is stored by reference.
	 */
	public void setOptions(Map<String, String> options) {
		Objects.requireNonNull(options);
		this.checkOptions(options);
		this.options = options;
	}

	/**
	 * Checks whether set of given options is within range of allowed options given by {@link VerificationCriterion.Option}.
	 * Also validates value of those options.
	 *
	 * @param options the options to check
	 */
	private void checkOptions(Map<String, String> options) {
		// Names are checked first: a map holding Foo=true fails here, while
		// ImporterHasPriority=yes passes this loop and fails the value check below.
		for (String name : options.keySet()) {
			if (!VerificationCriterion.Option.getAvailableOptions().contains(name)) {
				throw new IllegalArgumentException(String.format(
						"Option '%s' is not contained in list of available options [%s]", name,
						String.join(",", VerificationCriterion.Option.availableOptions)));
			}
		}
		// The value is checked only when the key is present, so an empty map is accepted.
		if (options.containsKey(VerificationCriterion.Option.TYPE_IMPORTER_HAS_PRIORITY_OVER_REQUIREMENT)) {
			String value = options.get(Option.TYPE_IMPORTER_HAS_PRIORITY_OVER_REQUIREMENT);
			if (!VerificationCriterion.Option.getAvailableBooleanValues().contains(value)) {
				throw new IllegalArgumentException(
						String.format("Value '%s' is not in list of allowed values [%s]", value,
								String.join(",", VerificationCriterion.Option.availableBooleanValues)));
			}
		}
	}

	/**
	 * Stores the relative XPath that Backend.performSet hands to setValueXpath.
	 */
	public void setValue(String setValueXpath) {
		this.setValueRelativeXpath = Objects.requireNonNull(setValueXpath);
	}

	public void setSetSelection(String setSelectionXpath) {
		this.setSelectionAbsoluteXpath = Objects.requireNonNull(setSelectionXpath);
	}

	public void setCheckValue(String checkValueXpath) {
		this.checkValueRelativeXpath = Objects.requireNonNull(checkValueXpath);
	}

	public void setCheckSelection(String checkSelectionXpath) {
		this.checkSelectionAbsoluteXpath = Objects.requireNonNull(checkSelectionXpath);
	}

	public void setTargetConfigParamName(String targetConfigParamName) {
		this.targetConfigParamName = Objects.requireNonNull(targetConfigParamName);
	}

	public void setRequirementCategory(RequirementCategory requirementCategory) {
		this.requirementCategory = Objects.requireNonNull(requirementCategory);
	}

	public RequirementCategory getRequirementCategory() {
		return requirementCategory;
	}

	/**
	 * The category is never null, so exactly one of isRequired and isRecommended is true.
	 */
	public boolean isRequired() {
		return RequirementCategory.REQUIRED.equals(this.requirementCategory);
	}

	public boolean isRecommended() {
		return RequirementCategory.RECOMMENDED.equals(this.requirementCategory);
	}

	public String getTargetConfigParamName() {
		return targetConfigParamName;
	}

	public String getCheckSelectionAbsoluteXpath() {
		return checkSelectionAbsoluteXpath;
	}

	public String getCheckValueRelativeXpath() {
		return checkValueRelativeXpath;
	}

	public String getSetSelectionAbsoluteXpath() {
		return setSelectionAbsoluteXpath;
	}

	public String getSetValueRelativeXpath() {
		return setValueRelativeXpath;
	}

	public Map<String, String> getOptions() {
		return options;
	}

	/**
	 * All fields are assigned only through null-rejecting setters, so the null branches are not
	 * taken on constructed objects; the fields match those compared in equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((checkSelectionAbsoluteXpath == null) ? 0 : checkSelectionAbsoluteXpath.hashCode());
		result = prime * result + ((checkValueRelativeXpath == null) ? 0 : checkValueRelativeXpath.hashCode());
		result = prime * result + ((options == null) ? 0 : options.hashCode());
		result = prime * result + ((requirementCategory == null) ? 0 : requirementCategory.hashCode());
		result = prime * result + ((setSelectionAbsoluteXpath == null) ? 0 : setSelectionAbsoluteXpath.hashCode());
		result = prime * result + ((setValueRelativeXpath == null) ? 0 : setValueRelativeXpath.hashCode());
		result = prime * result + ((targetConfigParamName == null) ? 0 : targetConfigParamName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		VerificationCriterion other = (VerificationCriterion) obj;
		if (checkSelectionAbsoluteXpath == null) {
			if (other.checkSelectionAbsoluteXpath != null) {
				return false;
			}
		} else if (!checkSelectionAbsoluteXpath.equals(other.checkSelectionAbsoluteXpath)) {
			return false;
		}
		if (checkValueRelativeXpath == null) {
			if (other.checkValueRelativeXpath != null) {
				return false;
			}
		} else if (!checkValueRelativeXpath.equals(other.checkValueRelativeXpath)) {
			return false;
		}
		if (options == null) {
			if (other.options != null) {
				return false;
			}
		} else if (!options.equals(other.options)) {
			return false;
		}
		// Enum constants are singletons, so identity comparison is enough here.
		if (requirementCategory != other.requirementCategory) {
			return false;
		}
		if (setSelectionAbsoluteXpath == null) {
			if (other.setSelectionAbsoluteXpath != null) {
				return false;
			}
		} else if (!setSelectionAbsoluteXpath.equals(other.setSelectionAbsoluteXpath)) {
			return false;
		}
		if (setValueRelativeXpath == null) {
			if (other.setValueRelativeXpath != null) {
				return false;
			}
		} else if (!setValueRelativeXpath.equals(other.setValueRelativeXpath)) {
			return false;
		}
		if (targetConfigParamName == null) {
			if (other.targetConfigParamName != null) {
				return false;
			}
		} else if (!targetConfigParamName.equals(other.targetConfigParamName)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "VerificationCriterion [requirementCategory=" + requirementCategory + ", targetConfigParamName="
				+ targetConfigParamName + ", checkSelectionAbsoluteXpath=" + checkSelectionAbsoluteXpath
				+ ", checkValueRelativeXpath=" + checkValueRelativeXpath + ", setSelectionAbsoluteXpath="
				+ setSelectionAbsoluteXpath + ", setValueRelativeXpath=" + setValueRelativeXpath + ", options="
				+ options + "]";
	}

}
