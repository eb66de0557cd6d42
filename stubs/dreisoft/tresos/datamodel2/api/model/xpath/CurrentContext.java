/*
 * Stand-in for the Studio's API (the Studio cannot be had here).
 */
package dreisoft.tresos.datamodel2.api.model.xpath;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

/**
 * The node an XPath expression is evaluated at, handed to XPath functions.
 */
public class CurrentContext {
    private final DCtxt node;

    /**
     * @param node the node the expression is evaluated at
     */
    public CurrentContext(DCtxt node) {
        this.node = node;
    }

    /**
     * @return the node the expression is evaluated at
     */
    public DCtxt getNode() {
        return node;
    }
}
