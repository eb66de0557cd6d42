package eb.tresos.solutions.tools4oem.preconfig.util;

import dreisoft.tresos.datamodel2.api.model.CtxtException;
import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A wrapper for the Studio API. The main purpose are error checks that
 * are not performed by the Studio API but still required for reasonable
 * error handling. For example, some functions return null if an operation
 * failed, but do not give information about the problem.
 */
public class StudioApiWrapper {
    /**
     * Flag whether the importer info should only be set and the
     * node marked as imported if the value actually changed.
     */
    private static final boolean ONLY_WRITE_CHANGED_VALUES = true;
    
    /**
     * Importer info for preconfig generation
     */
    private String[] importerInfo;
    
    /**
     * Constructor
     * 
     * @param importerInfo importer info for preconfig generation
     */
    public StudioApiWrapper(String... importerInfo) {
        // Only the array itself is checked. Its elements are not, and a call with no arguments
        // stores an empty array.
        this.importerInfo = Objects.requireNonNull(importerInfo);
    }

    /**
     * Returns a collection of nodes (DCtxt objects) obtained from the data model
     * by the data reference (XPath) that is passed into this function.
     * 
     * @param xpath the data reference
     * @return list of nodes (DCtxt) selected by xpath
     * @throws StudioApiCallFailedException if the function fails
     */
    public static Collection<DCtxt> getAllFromXpath(String xpath) throws StudioApiCallFailedException {
        // The XPath is evaluated from the root node of the current ECU configuration context.
        return getAllFromXpath(ECUConfigContext.getInstance().getDCtxt(), xpath);
    }
        
    /**
     * Sets the value of a data model node by evaluating a data reference (valueXpath) from a resolution node.
     * This node must be a container, choice, variable or reference.
     * 
     * @param resolutionNode the node to set the value at
     * @param valueXpath the data reference defining the value
     * @return true if the value was actually changed, and false if the new and old value were the same
     * @throws StudioApiCallFailedException if the operation fails
     */
    public boolean setValueXpath(DCtxt resolutionNode, String valueXpath) throws StudioApiCallFailedException {
        Objects.requireNonNull(resolutionNode);
        Objects.requireNonNull(valueXpath);
        
        // The value is evaluated relative to resolutionNode itself, so relative paths in
        // valueXpath start at the node being written.
        String value = resolutionNode.xpath.getValue(valueXpath);
        
        // A null result means evaluation gave nothing. An unquoted string literal is read as a
        // path, which is why the message gives the quoting hint.
        if (value == null) {
            String message = "XPath expression \"" + valueXpath + "\" in SetValue operation evaluated to null. Hint on possible reason: Strings need to be surrounded by ' characters in XPath.";

            throw new StudioApiCallFailedException(message);
        }
        
        resolutionNode.chc.toChoice();
        
        // based on the type, set the value using the appropriate API call
        // (kind 1: container, 2: choice, 3: variable, 4: reference)
        int kind = resolutionNode.getKind();
        
        boolean dctxtValueChanged;
        // Each setter compares against the current value first and writes only on a difference. So
        // this returns false, and leaves importer info untouched, when the value is already in
        // place.
        switch (kind) {
        case 2:
            dctxtValueChanged = setChcSelection(resolutionNode, value);
            break;
        case 3:
            dctxtValueChanged = setVar(resolutionNode, value);
            break;
        case 1:
            dctxtValueChanged = setCtrNameOrShortName(resolutionNode, value);
            break;
        case 4:
            dctxtValueChanged = setRef(resolutionNode, value);
            break;
        // Any kind other than 1 to 4, including lists (kind 5), is rejected here instead of being
        // written.
        default:
            String message = "node '" + resolutionNode.getPath() + "' is of unsupported type '" + kind + "'";
            throw new StudioApiCallFailedException(message);
        }
               
        return dctxtValueChanged;
    }

    /**
     * Sets a choice to a specific value.
     * 
     * @param context node to set selection at
     * @param value new selection
     * @return true if the value was actually changed, and false if the new and old value were the same
     * @throws StudioApiCallFailedException if an error occurs accessing or modifying the data model
     */
    private boolean setChcSelection(DCtxt context, String value) throws StudioApiCallFailedException {
        // check if the value actually changed
        boolean dctxtValueChanged = false;
        // getChcSelection throws on a null selection, so a node whose selection cannot be read
        // fails here and is never written.
        if (!getChcSelection(context).equals(value)) {
            dctxtValueChanged = setChcSelectionHelper(context, value);
        }

        return dctxtValueChanged;
    }

    /**
     * Sets the name (short name) of a node to a specific value.
     * 
     * @param context node to set name at
     * @param value new name
     * @return true if the value was actually changed, and false if the new and old value were the same
     * @throws StudioApiCallFailedException if an error occurs accessing or modifying the data model
     */
    private boolean setCtrNameOrShortName(DCtxt context, String value) throws StudioApiCallFailedException {
        // check if the value actually changed
        boolean dctxtValueChanged = false;
        
        // A node directly inside a list (kind 5) is renamed through ctr.setName. Any other node is
        // renamed through its SHORT-NAME attribute.
        DCtxt parent = context.xpath.get("..");
        // kind 5: list
        if (parent != null && parent.getKind() == 5) {
            String currentName = context.ctr.getName();
            // Comparing with value.equals keeps a null current name from throwing; null simply
            // counts as a change.
            if (!value.equals(currentName)) {
                // The read-only check runs only when a write is actually needed. An unchanged
                // read-only node therefore passes silently.
                throwIfReadOnly(context);
                if (context.ctr.setName(value)) {
                    dctxtValueChanged = true;
                    // Importer info is written only after setName succeeded, so a failed write
                    // never marks the node as imported.
                    if (ONLY_WRITE_CHANGED_VALUES) {
                        setImporterInfo(context, importerInfo);
                    }
                } else {
                    throw new StudioApiCallFailedException(makeSetValueErrorMessage(context, value));
                }
            }
        } else {
            String attribute = "SHORT-NAME";
            // getAttrName throws when SHORT-NAME cannot be read, so a missing attribute aborts
            // instead of being treated as different.
            if (!getAttrName(context, attribute).equals(value)) {
                throwIfReadOnly(context);
                if (context.attr.setString(attribute, value)) {
                    dctxtValueChanged = true;
                    if (ONLY_WRITE_CHANGED_VALUES) {
                        setImporterInfo(context, importerInfo);
                    }
                } else {
                    throw new StudioApiCallFailedException(makeSetValueErrorMessage(context, value));
                }
            }
        }

        return dctxtValueChanged;
    }

    /**
     * Sets the importer name of dctxt node to a non-null non-empty string.
     * 
     * @param context node to set name at
     * @param name importer name
     * @throws StudioApiCallFailedException if importer name could not be set
     */
    public static void setImporterName(DCtxt context, String name) throws StudioApiCallFailedException {
        Objects.requireNonNull(context);
        Objects.requireNonNull(name);
        if (!context.any.setImporterName(name)) {
            String message = String.format("setImporterName(%s) failed for node '%s'", name, context.getPath());
            throw new StudioApiCallFailedException(message);
        }
    }
    
    /**
     * Sets the importer info flags of dctxt node, with no info strings.
     * 
     * @param dctxt config node to set importer info for
     * @param importerInfo importer info
     * @throws StudioApiCallFailedException if importer info could not be set
     */
    public static void setImporterInfo(DCtxt dctxt, int importerInfo) throws StudioApiCallFailedException {
        Objects.requireNonNull(dctxt);
        // Only the flag value is set; an empty array is passed as the info strings.
        if (!dctxt.any.setImporterInfo(importerInfo, new String[0])) {
            String message = String.format("%s: Failed to set importer info %d", dctxt.getPath(), importerInfo);
            throw new StudioApiCallFailedException(message);
        }
    }
    
    /**
     * Set importer info to a single non-null non-empty string.
     * 
     * @param context config node that is imported
     * @param importerInfo importer info to add
     * @throws StudioApiCallFailedException if importer info could not be set
     */
    public static void setImporterInfo(DCtxt context, String importerInfo) throws StudioApiCallFailedException {
        // The string is wrapped in a one-element array. A null string passes the array null check
        // below as an element.
        setImporterInfo(context, new String[] { importerInfo });
    }

    /**
     * Sets the importer info of dctxt node to non-null non-empty array values.
     * 
     * @param context node to set info for
     * @param importerInfo importer info array
     * @throws StudioApiCallFailedException if importer info could not be set
     */
    public static void setImporterInfo(DCtxt context, String[] importerInfo) throws StudioApiCallFailedException {
        Objects.requireNonNull(context);
        Objects.requireNonNull(importerInfo);
        // The array goes to the Studio call with the flag value fixed at 8. A false return is
        // turned into an exception because the call gives no reason itself.
        if (!context.any.setImporterInfo(8, importerInfo)) {
            String message = String.format("Any.setImporterInfo() failed for DCtxt %s and importer info [%s]",
                    context.getPath(), String.join(",", importerInfo));
            throw new StudioApiCallFailedException(message);
        }
    }

    /**
     * Sets an enumeration variable to a specific value.
     * 
     * @param context node to set value at
     * @param value new value
     * @return true if the value was actually changed, and false if the new and old value were the same
     * @throws StudioApiCallFailedException if an error occurs accessing or modifying the data model
     */
    private boolean setVar(DCtxt context, String value) throws StudioApiCallFailedException {
        // check if the value actually changed
        boolean dctxtValueChanged = false;

        // Check if set method may succeed, otherwise throw an exception
        String[] rangeArray = context.var.getRange();
        // A null or empty range means the variable has no enumerated values, so no range check is
        // done. Only a non-empty range that lacks value is rejected.
        if (rangeArray != null) {
            List<String> range = Arrays.asList(rangeArray);
            // The range check runs before the equality and read-only checks. An out-of-range value
            // therefore fails even on a read-only node.
            if (range.size() >= 1 && !range.contains(value)) {
                String message = "Cannot set enumeration variable \"" + context.getPath() + "\" to value \"" + value
                        + "\" as it is not in list [" + String.join(", ", range)
                        + "] of allowed values.";

                throw new StudioApiCallFailedException(message);
            }
        }

        String currentValue = context.var.getValue();
        // A null current value (for example, never set) counts as different, so the write is
        // attempted.
        if (!value.equals(currentValue)) {
            throwIfReadOnly(context);
            if (context.var.setValue(value)) {
                dctxtValueChanged = true;
                if (ONLY_WRITE_CHANGED_VALUES) {
                    setImporterInfo(context, importerInfo);
                }
            } else {
                throw new StudioApiCallFailedException(makeSetValueErrorMessage(context, value));
            }
        }

        return dctxtValueChanged;
    }

    /**
     * Sets a reference (value and imported info) to a specific value.
     * 
     * @param context node to set reference at
     * @param value new reference
     * @return true if the value was actually changed, and false if the new and old value were the same
     * @throws StudioApiCallFailedException if an error occurs accessing or modifying the data model
     */
    private boolean setRef(DCtxt context, String value) throws StudioApiCallFailedException {
        boolean dctxtValueChanged = false;

        String currentValue = context.ref.getValue();
        // References get no range or target check here; any value that differs is handed to
        // ref.setValue, and its boolean result decides success.
        if (!value.equals(currentValue)) {
            throwIfReadOnly(context);
            if (context.ref.setValue(value)) {
                dctxtValueChanged = true;
                if (ONLY_WRITE_CHANGED_VALUES) {
                    setImporterInfo(context, importerInfo);
                }
            } else {
                throw new StudioApiCallFailedException(makeSetValueErrorMessage(context, value));
            }
        }

        return dctxtValueChanged;
    }
    
    /**
     * Throws an exception if context is marked as read only.
     * 
     * @param context node to check
     * @throws ReadOnlyValueModificationException if context is marked as read only
     */
    private void throwIfReadOnly(DCtxt context) throws ReadOnlyValueModificationException {
        if (context.any.isReadonly()) {
            throw new ReadOnlyValueModificationException(String.format("Cannot modify read only node '%s'", context.getPath()));
        }
    }

    /**
     * Returns a selection of a choice. If it cannot be returned, an exception is thrown.
     * 
     * @param context node to read selection from
     * @return the selection
     * @throws StudioApiCallFailedException if an error occurs accessing or modifying the data model
     */
    private static String getChcSelection(DCtxt context) throws StudioApiCallFailedException {
        String selection = context.chc.getSelection();
        
        if (selection == null) {
            throw new StudioApiCallFailedException(makeGetValueErrorMessage(context));
        }
        
        return selection;
    }

    /**
     * Returns the name (short name) of a node. If it cannot be returned, an exception is thrown.
     * 
     * @param context context node to read name from
     * @param attribute the name attribute to read
     * @return the name
     * @throws StudioApiCallFailedException if an error occurs accessing or modifying the data model
     */
    private static String getAttrName(DCtxt context, String attribute) throws StudioApiCallFailedException {
        String defaultName = null;
        // Because defaultName is null, the identity comparison below works as a null check.
        // getString returns this default when the attribute cannot be read.
        String name = context.attr.getString(attribute, defaultName);

        // check for errors
        if (name == defaultName) {
            throw new StudioApiCallFailedException(makeGetValueErrorMessage(context));
        }

        return name;
    }

    /**
     * Sets the selection of a choice if it is one of the available selections.
     * 
     * @param context node to set selection at
     * @param value new selection
     * @return true if the value was actually changed, and false if the new and old value were the same
     * @throws StudioApiCallFailedException if the selection is not available or cannot be set
     */
    private boolean setChcSelectionHelper(DCtxt context, String value) throws StudioApiCallFailedException {
        boolean dctxtValueChanged = false;

        // Order is: membership in the available selections, then read-only, then write. An
        // unavailable value is reported even for read-only nodes.
        Collection<String> availableSelections = context.chc.getAvailableSelections();
        if (availableSelections.contains(value)) {
            throwIfReadOnly(context);
            if (!context.chc.setSelection(value)) {
                throw new StudioApiCallFailedException(makeSetValueErrorMessage(context, value));
            }
            // This helper is only reached when the selection differs, so a successful write always
            // counts as a change.
            dctxtValueChanged = true;
            if (ONLY_WRITE_CHANGED_VALUES) {
                setImporterInfo(context, importerInfo);
            }
        } else {
            String message = "\"" + value + "\" is not in list [" + String.join(", ", availableSelections)
                    + "] of available selections for node " + context.getPath();
            throw new StudioApiCallFailedException(message);
        }

        return dctxtValueChanged;
    }

    /**
     * Helper function to create an error message for getting data model values.
     * 
     * @param context the node read access failed for
     * @return the error message
     */
    private static String makeGetValueErrorMessage(DCtxt context) {
        return "Failed to obtain value from \"" + context.getPath() + "\"";
    }
    
    /**
     * Helper function to create an error message for setting data model values.
     * 
     * @param context the node write access failed for
     * @param value the value that should be set
     * @return the error message
     */
    private static String makeSetValueErrorMessage(DCtxt context, String value) {
        return "Failed to set \"" + context.getPath() + "\" to value \"" + value + "\"";
    }
    
    /**
     * Enables an optional node by calling {@code any.setEnable(boolean)}.
     * 
     * @param context the node to enable
     * @throws StudioApiCallFailedException if the operation fails
     */
    public void setEnabled(DCtxt context) throws StudioApiCallFailedException {
        Objects.requireNonNull(context);
        setOptionalAttribute(context, true);
    }

    /**
     * Disables an optional node by calling {@code any.setEnable(boolean)}.
     * 
     * @param context the node to disable
     * @throws StudioApiCallFailedException if the operation fails
     */
    public void setDisabled(DCtxt context) throws StudioApiCallFailedException {
        Objects.requireNonNull(context);
        setOptionalAttribute(context, false);
    }

    /**
     * Sets an optional node's value to enabled/disabled.
     * 
     * @param context the node to modify
     * @param enabledDisabled the new value of the optional status
     * @throws StudioApiCallFailedException if an error occurs accessing or modifying the data model
     */
    private void setOptionalAttribute(DCtxt context, boolean enabledDisabled) throws StudioApiCallFailedException {
        // Handles optional choices (and nodes below them) separately.
        if (context.chc.isChc() && ! context.any.isLst()) { // context is optional choice or below?

            DCtxt choice = context.chc.getChoice();
            if (choice != null) {
                context = choice;
            } else {
                // Wrapped as a cause so the failure still surfaces as
                // StudioApiCallFailedException.
                throw new StudioApiCallFailedException(new NullPointerException("internal error: Chc.getChoice() returned null on node \"" + context.getPath() + "\", which is unexpected."));
            }
        }

        // A node without OPTIONAL=true is rejected even if it is already in the requested state.
        if (isOptional(context)) {
            // set optional node to specific value of enabled if required
            if (context.any.isEnabled() != enabledDisabled) {
                throwIfReadOnly(context);
                if (!context.any.setEnable(enabledDisabled)) {
                    String message = "Failed to enable/disable node \"" + context.getPath() + "\".";

                    // hint on activation of list counter-intuitive
                    if (context.any.isLst()) {
                        // For list nodes, setEnable may refuse because their enable state follows
                        // the OPTIONAL attribute.
                        message += " Hint: Lists cannot be enabled/disabled independently of their OPTIONAL attribute.";
                    }

                    throw new StudioApiCallFailedException(message);
                }
            }
        } else {
            String message = "Node \"" + context.getPath()
                    + "\" is not optional and can therefore not be enabled/disabled.";

            throw new StudioApiCallFailedException(message);
        }
    }

    /**
     * Checks whether a node is optional.
     * 
     * @param context the node to check
     * @return true if the node is optional, and false if not
     */
    public static boolean isOptional(DCtxt context) {
        Objects.requireNonNull(context);
        boolean defaultValue = false;
        // A missing OPTIONAL attribute counts as not optional.
        return context.attr.getBool("OPTIONAL", defaultValue);
    }
    
    /**
     * Obtains a boolean node from a data reference (XPath) and returns its value.
     * This function will abort if the node does not exist, is not boolean, or has neither value true nor false.
     * 
     * @param xpath the data reference
     * @return the value of the boolean node
     * @throws StudioApiCallFailedException if the operation fails
     */
    public static boolean getBooleanFromXpath(String xpath) throws StudioApiCallFailedException {
        Objects.requireNonNull(xpath);
        // A missing node is reported by getDctxtFromXpath as StudioApiCallFailedException.
        DCtxt dctxt = getDctxtFromXpath(xpath);
        return getBoolean(dctxt);
    }
    
    /**
     * Checks whether the passed node is a boolean node and returns its value.
     * This function will abort if the node is not boolean, or has neither value true nor false.
     * 
     * @param context the node to check
     * @return the value of the boolean node
     * @throws StudioApiCallFailedException if the operation fails
     */
    public static boolean getBoolean(DCtxt context) throws StudioApiCallFailedException {
        Objects.requireNonNull(context);

        // The type is compared exactly against "BOOLEAN"; a null type fails this check and throws.
        if (!"BOOLEAN".equals(context.getType())) {
            throw new StudioApiCallFailedException(String.format("Node '%s' is not of type 'boolean'", context.getPath()));
        } else if (context.xpath.isTrue(". = 'true'")) {
            return true;
        } else if (context.xpath.isTrue(". = 'false'")) {
            return false;
        } else {
            throw new StudioApiCallFailedException(String.format("Boolean node '%s' has neither value true nor false", context.getPath()));
        }
    }
    
    /**
     * Obtains a node from a data reference (XPath).
     * 
     * @param xpath the data reference
     * @return the node
     * @throws StudioApiCallFailedException if the operation fails
     */
    public static DCtxt getDctxtFromXpath(String xpath) throws StudioApiCallFailedException {
        Objects.requireNonNull(xpath);
        DCtxt dctxt = ECUConfigContext.getInstance().getDCtxt().xpath.get(xpath);
        // Unlike getAllFromXpath, a missing node here is an error and not an empty result.
        if (null == dctxt) {
            String message = String.format("Could not obtain node for XPath '%s'", xpath);
            throw new StudioApiCallFailedException(message);
        }
        return dctxt;
    }
    
    /**
     * Obtains a collection of nodes (DCtxt objects) selected by an XPath expression
     * evaluated relative to the given node.
     * 
     * @param dataContext the node to evaluate the XPath from
     * @param xpath the data reference selecting the nodes
     * @return list of nodes (DCtxt) selected by xpath
     * @throws StudioApiCallFailedException if the function fails
     */
    public static Collection<DCtxt> getAllFromXpath(DCtxt dataContext, String xpath) throws StudioApiCallFailedException {
        Objects.requireNonNull(dataContext);
        Objects.requireNonNull(xpath);
        
        List<DCtxt> dataContexts = dataContext.xpath.getAll(xpath);
        
        // An empty list is returned as is. Only a null from getAll is treated as failure.
        if (null == dataContexts) {
            String message = String.format("Could not obtain nodes for XPath selection '%s' from node '%s': getAll() returned null.",
                    xpath, dataContext.getPath());
            throw new StudioApiCallFailedException(message);
        }
        
        return dataContexts;
    }
    
    /**
     * Obtains the value of a config node from a data model node, evaluating an XPath expression.
     * 
     * @param dataContext definition node (usually a container)
     * @param xpath valueXpath that defines the path to the config node which value should be returned
     * @return String that is the value of the config node
     * @throws StudioApiCallFailedException if the expression evaluated to null
     */
    public static String getValueFromXpath(DCtxt dataContext, String xpath) throws StudioApiCallFailedException {
        Objects.requireNonNull(dataContext);
        Objects.requireNonNull(xpath);
        
        String configNodeValue = dataContext.xpath.getValue(xpath);
    
        // Unlike setValueXpath, the message here points to a missing default value, not quoting.
        if (null == configNodeValue) {
            String message = String.format("getValue() on data node '%s' returned null for XPath expression '%s'. "
                    + "Possible reason: The node does not have a default value and its value was not set yet.",
                    dataContext.getPath(), xpath);
            throw new StudioApiCallFailedException(message);
        }
        
        return configNodeValue;
    }

    /**
     * Returns the value from a config node.
     * 
     * @param dataContext the config node.
     * @return its value.
     * 
     * @throws StudioApiCallFailedException 
     *      if the config node is not a variable.
     */
    public static String getValue(DCtxt dataContext) throws StudioApiCallFailedException {
        Objects.requireNonNull(dataContext);
        
        // List variables are rejected as well, even though var.isVar() may be true for them.
        if (!dataContext.var.isVar() || dataContext.var.isLst()) {
            throw new StudioApiCallFailedException(String.format("Node '%s' is not a variable", dataContext.getPath()));
        }
        
        // Unlike getValueFromXpath, a null value is returned to the caller without an exception.
        return dataContext.var.getValue();
    }
    
    /**
     * Returns the TOOLTIP attribute of a config node, if present.
     * 
     * @param dataContext the config node.
     * @return its TOOLTIP information.
     * @throws StudioApiCallFailedException if the TOOLTIP attribute could not be obtained.
     */
    public static String getTooltip(DCtxt dataContext) throws StudioApiCallFailedException {
        Objects.requireNonNull(dataContext);

        // Null is passed as the default, so a missing TOOLTIP attribute shows up as null and is
        // reported as an error.
        String tooltipInfo = dataContext.attr.getString("TOOLTIP", null);       
        if (null == tooltipInfo) {
            throw new StudioApiCallFailedException(String.format("TOOLTIP info for node '%s' could not be obtained", dataContext.getPath()));
        }

        return tooltipInfo;
    }
    
    /**
     * Returns the summary of the comment as defined by the user.
     * 
     * @param dctxt the node.
     * @return summary of COMMENTS node.
     * @throws CtxtException if the XPath query fails.
     * @throws StudioApiCallFailedException the comment summary could not be obtained.
     */
    public static String getCommentSummary(DCtxt dctxt) throws CtxtException, StudioApiCallFailedException {
        // Reads the 'label' field of the COMMENTS documentation as plain text in 'en'. A null
        // result, such as no comment being present, throws below.
        String summaryQuery = "doc:field(., 'COMMENTS', 0, 'label', 'text/plain', 'en')";
        String summary = dctxt.xpath.getValue(summaryQuery);
        if (summary == null) {
            throw new StudioApiCallFailedException(
                    String.format("Could not obtain summary for comment on node '%s'", dctxt.getPath()));
        }
        return summary;
    }
    
    /**
     * Returns the description of the comment as defined by the user.
     * 
     * @param dctxt the node.
     * @return description of COMMENTS node.
     * @throws CtxtException if the XPath query fails.
     * @throws StudioApiCallFailedException the comment description could not be obtained.
     */
    public static String getCommentDescription(DCtxt dctxt) throws CtxtException, StudioApiCallFailedException {
        // Same query as getCommentSummary, but reads the 'desc' field instead of 'label'.
        String descriptionQuery = "doc:field(., 'COMMENTS', 0, 'desc', 'text/plain', 'en')";
        String description = dctxt.xpath.getValue(descriptionQuery);
        if (description == null) {
            throw new StudioApiCallFailedException(
                    String.format("Could not obtain description for comment on node '%s'", dctxt.getPath()));
        }
        return description;
    }
}
