/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.datamodel2.api.model.xpath;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.lib2.api.log.APIInvalidOperationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base of a plug-in's XPath functions: converts arguments to nodes and results to XPath values.
 */
public abstract class AbstractXPathFunctions {
    /**
     * @param node a DCtxt, a DOM element or a node list (its first node)
     * @return the node, or null when there is none
     */
    protected static DCtxt toDCtxt(Object node) {
        if (node instanceof NodeList) {
            node = ((NodeList) node).getLength() == 0 ? null : ((NodeList) node).item(0);
        }
        if (node instanceof Element) {
            return new DCtxt((Element) node);
        }
        return node instanceof DCtxt ? (DCtxt) node : null;
    }

    /**
     * @param context the node the expression is evaluated at
     * @param value a boolean or a string
     * @return the value as an XPath result
     * @throws APIInvalidOperationException for a value of another type
     */
    protected static Object getReturnValue(CurrentContext context, Object value) throws APIInvalidOperationException {
        if (value instanceof Boolean || value instanceof String) {
            return value;
        }
        throw new APIInvalidOperationException("No XPath result type for " + value + " at " + context.getNode().getPath());
    }
}
