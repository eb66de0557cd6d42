/*
 * Exposes XPath functions that classify a configuration node's check state as error, warning,
 * deviation, info or ok, and build its rationale text. Each overload taking a CurrentContext and a
 * node turns the node into a DCtxt with toDCtxt, rejects null, calls the deprecated DCtxt overload
 * of the same name, and wraps the result with getReturnValue. A checkbox flag read through
 * StudioApiWrapper.getBoolean decides the outcome of an unmet criterion: with it set the node is
 * an error, and with it clear the node is a warning unless it counts as a deviation. The criterion
 * comes from ToolTipReader, and a new Verifier checks it on every call.
 */
package eb.tresos.solutions.tools4oem.preconfig.xpath;

import dreisoft.tresos.datamodel2.api.model.CtxtException;
import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.api.model.xpath.AbstractXPathFunctions;
import dreisoft.tresos.datamodel2.api.model.xpath.CurrentContext;
import dreisoft.tresos.lib2.api.log.APIInvalidOperationException;

import eb.tresos.solutions.tools4oem.preconfig.ToolTipReader;
import eb.tresos.solutions.tools4oem.preconfig.VerificationCriterion;
import eb.tresos.solutions.tools4oem.preconfig.Verifier;
import eb.tresos.solutions.tools4oem.preconfig.util.PreConfigException;
import eb.tresos.solutions.tools4oem.preconfig.util.StudioApiCallFailedException;
import eb.tresos.solutions.tools4oem.preconfig.util.StudioApiWrapper;

import java.util.Objects;

public class XPathFunctions extends AbstractXPathFunctions {

    public static Object isConfigValidationError(CurrentContext context, Object dataNode)
            throws APIInvalidOperationException, StudioApiCallFailedException, CtxtException, PreConfigException {
        Objects.requireNonNull(context);
        Objects.requireNonNull(dataNode);

        // A node that toDCtxt cannot convert fails here with a NullPointerException carrying this
        // message, before any Studio API call is made.
        DCtxt dctxt = Objects.requireNonNull(toDCtxt(dataNode),
                "dctxt is null, which is unexpected");

        // getReturnValue turns the plain boolean into the value handed back to the XPath engine
        // for this context.
        return getReturnValue(context, isConfigValidationError(dctxt));
    }

    @Deprecated
    public static boolean isConfigValidationError(DCtxt context)
            throws StudioApiCallFailedException, PreConfigException {
        Objects.requireNonNull(context);

        boolean isCheckboxEnabled = StudioApiWrapper.getBoolean(context);

        boolean isError;
        // With the checkbox set, an unmet criterion is an error. With it clear, the node is never
        // an error, so warnings and errors never apply to the same node.
        if (isCheckboxEnabled) {
            isError = !isVerificationCriterionFulfilled(context);
        } else {
            isError = false;
        }

        return isError;
    }

    public static Object isConfigValidationWarning(CurrentContext context, Object dataNode)
            throws APIInvalidOperationException, StudioApiCallFailedException, CtxtException, PreConfigException {
        Objects.requireNonNull(context);
        Objects.requireNonNull(dataNode);

        DCtxt dctxt = Objects.requireNonNull(toDCtxt(dataNode),
                "dctxt is null, which is unexpected");

        return getReturnValue(context, isConfigValidationWarning(dctxt));
    }

    @Deprecated
    public static boolean isConfigValidationWarning(DCtxt dctxt) throws StudioApiCallFailedException, PreConfigException {
        Objects.requireNonNull(dctxt);

        boolean isCheckboxEnabled = StudioApiWrapper.getBoolean(dctxt);
        // A set checkbox makes this the error case, so no warning is reported.
        if (isCheckboxEnabled) {
            return false;
        }

        // Recommended criteria always count as deviations while the checkbox is clear, so they
        // never produce a warning. Required ones avoid a warning only once a rationale is stored.
        if (isDeviation(dctxt)) {
            return false;
        }

        return !isVerificationCriterionFulfilled(dctxt);
    }

    private static boolean isVerificationCriterionFulfilled(DCtxt dctxt) throws StudioApiCallFailedException, PreConfigException {
        VerificationCriterion verificationCriterion = getVerificationCriterion(dctxt);
        // A new Verifier is built per call, so no result is cached between functions.
        Verifier verifier = new Verifier(dctxt);
        return verifier.verify(verificationCriterion);
    }

    public static Object isDeviation(CurrentContext context, Object dataNode)
            throws APIInvalidOperationException, StudioApiCallFailedException {
        Objects.requireNonNull(context);
        Objects.requireNonNull(dataNode);

        DCtxt dataContext = Objects.requireNonNull(toDCtxt(dataNode),
                "dctxt is null, which is unexpected");

        return getReturnValue(context, isDeviation(dataContext));
    }

    @Deprecated
    public static boolean isDeviation(DCtxt dataContext) throws StudioApiCallFailedException {
        boolean isCheckboxEnabled = StudioApiWrapper.getBoolean(dataContext);

        // The criterion is read before the checkbox test, so ToolTipReader runs and can throw even
        // when the method goes on to return false.
        VerificationCriterion verificationCriterion = getVerificationCriterion(dataContext);

        if (isCheckboxEnabled) {
            return false;
        }

        // If a criterion reports both recommended and required, recommended wins and the rationale
        // is not checked.
        if (verificationCriterion.isRecommended()) {
            return true; // recommendation
        }

        if (verificationCriterion.isRequired()) {
            return isUserHasProvidedRationale(dataContext);
        }

        // Reached only with the checkbox clear and a criterion that is neither recommended nor
        // required.
        throw new IllegalStateException("we should not get here");
    }

    public static Object isOk(CurrentContext context, Object dataNode)
            throws APIInvalidOperationException, CtxtException, StudioApiCallFailedException, PreConfigException {
        Objects.requireNonNull(context);
        Objects.requireNonNull(dataNode);
        DCtxt dataContext = Objects.requireNonNull(toDCtxt(dataNode),
                "dctxt is null, which is unexpected");
        return getReturnValue(context, isOk(dataContext));
    }

    @Deprecated
    public static boolean isOk(DCtxt dataContext) throws StudioApiCallFailedException, PreConfigException {
        Objects.requireNonNull(dataContext);

        // The && chain stops at the first true check. For example, a node with the checkbox set
        // and an unmet criterion returns false after isConfigValidationError alone, and never
        // reaches isDeviation or its IllegalStateException.
        return !isConfigValidationError(dataContext)
                && !isConfigValidationWarning(dataContext)
                && !isDeviation(dataContext)
                && !isInfo(dataContext);
    }

    public static Object isInfo(CurrentContext context, Object dataNode)
            throws APIInvalidOperationException, CtxtException, StudioApiCallFailedException, PreConfigException {
        Objects.requireNonNull(context);
        Objects.requireNonNull(dataNode);
        DCtxt dataContext = Objects.requireNonNull(toDCtxt(dataNode),
                "dctxt is null, which is unexpected");
        return getReturnValue(context, isInfo(dataContext));
    }

    @Deprecated
    public static boolean isInfo(DCtxt dataContext) throws StudioApiCallFailedException, PreConfigException {
        VerificationCriterion verificationCriterion = getVerificationCriterion(dataContext);
        Verifier verifier = new Verifier(dataContext);
        // Info depends only on whether the verifier reports the default check result, regardless
        // of the checkbox.
        return verifier.isDefaultCheckResult(verificationCriterion);
    }

    public static Object getRationale(CurrentContext context, Object node)
            throws StudioApiCallFailedException, APIInvalidOperationException {
        Objects.requireNonNull(context);
        Objects.requireNonNull(node);

        DCtxt dctxt = Objects.requireNonNull(toDCtxt(node),
                "dctxt is null, which is unexpected");
        return getReturnValue(context, getRationale(dctxt));
    }

    @Deprecated
    public static String getRationale(DCtxt dctxt) throws StudioApiCallFailedException {
        Objects.requireNonNull(dctxt);
        // Summary and description are read separately and joined by formatRationale.
        return formatRationale(StudioApiWrapper.getCommentSummary(dctxt), StudioApiWrapper.getCommentDescription(dctxt));
    }

    private static VerificationCriterion getVerificationCriterion(DCtxt dctxt) throws StudioApiCallFailedException {
        return new ToolTipReader(dctxt).getVerificationCriterion();
    }

    private static boolean isUserHasProvidedRationale(DCtxt context) {
        // Name of the XDM attribute holding the user's comment entries.
        String xdmAttrComments = "COMMENTS";
        // At least one stored COMMENTS item counts as a rationale; an absent attribute or an empty
        // array gives false.
        String[] comments = context.attr.getStringArray(xdmAttrComments, null);
        return comments != null && comments.length > 0;
    }

    private static String formatRationale(String summary, String description) {
        // Empty parts are dropped so no dangling separator appears. A summary of "A" with an empty
        // description gives "A", and "A" with "B" gives "A - B".
        if (summary.equals("") && description.equals("")) {
            return "";
        } else if (summary.equals("")) {
            return description;
        } else if (description.equals("")) {
            return summary;
        } else {
            return String.format("%s - %s", summary, description);
        }
    }

}
