/*
 * Stand-in for the Studio's API (the Studio cannot be had here): one node of the configuration that
 * ECUConfigContext loaded, an element of its DOM. See the README's section "The stand-in's
 * configuration file" for the file format.
 */
package dreisoft.tresos.datamodel2.api.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathFunction;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A node of the data model: the element of the configuration file with the same short name.
 */
public class DCtxt {
    private static final String AS_NS = "urn:studio:as";
    private static final String DOC_NS = "urn:studio:doc";

    private Element element;

    /** XPath access, evaluated at this node. */
    public final Xpath xpath = new Xpath();
    /** Importer info, read-only and enable state. */
    public final Any any = new Any();
    /** Choice access. */
    public final Chc chc = new Chc();
    /** Container access. */
    public final Ctr ctr = new Ctr();
    /** Attribute access. */
    public final Attr attr = new Attr();
    /** Variable access. */
    public final Var var = new Var();
    /** Reference access. */
    public final Ref ref = new Ref();

    /**
     * @param element the element this node stands for
     */
    public DCtxt(Element element) {
        this.element = element;
    }

    /**
     * @return the names from below the root element down to this node, e.g. "/Can/General/Baudrate"
     */
    public String getPath() {
        StringBuilder path = new StringBuilder();
        for (Node n = element; n.getParentNode() instanceof Element; n = n.getParentNode()) {
            path.insert(0, "/" + n.getNodeName());
        }
        return path.length() == 0 ? "/" : path.toString();
    }

    /**
     * @return 1 container, 2 choice, 3 variable, 4 reference, 5 list
     */
    public int getKind() {
        String type = getType();
        if (type == null) {
            return 1;
        }
        switch (type) {
        case "CHOICE":
            return 2;
        case "REFERENCE":
            return 4;
        case "LIST":
            return 5;
        default:
            return 3;
        }
    }

    /**
     * @return the TYPE attribute, or null
     */
    public String getType() {
        return element.hasAttribute("TYPE") ? element.getAttribute("TYPE") : null;
    }

    private String text() {
        String text = element.getTextContent();
        return text.isEmpty() ? null : text;
    }

    private DCtxt parent() {
        Node parent = element.getParentNode();
        return parent instanceof Element ? new DCtxt((Element) parent) : null;
    }

    private static List<DCtxt> wrap(NodeList nodes) {
        List<DCtxt> result = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                result.add(new DCtxt((Element) nodes.item(i)));
            }
        }
        return result;
    }

    private static String[] split(String value) {
        return value.isEmpty() ? new String[0] : value.split(";", -1);
    }

    /** XPath access; the prefixes {@code as} and {@code doc} are bound. */
    public class Xpath {
        private XPathExpression compile(String expression) {
            javax.xml.xpath.XPath xp = XPathFactory.newInstance().newXPath();
            Document document = element.getOwnerDocument();
            xp.setNamespaceContext(new NamespaceContext() {
                @Override
                public String getNamespaceURI(String prefix) {
                    return "as".equals(prefix) ? AS_NS : "doc".equals(prefix) ? DOC_NS : XMLConstants.NULL_NS_URI;
                }

                @Override
                public String getPrefix(String uri) {
                    return null;
                }

                @Override
                public java.util.Iterator<String> getPrefixes(String uri) {
                    return null;
                }
            });
            xp.setXPathFunctionResolver((QName name, int arity) -> {
                if (AS_NS.equals(name.getNamespaceURI()) && "modconf".equals(name.getLocalPart()) && arity == 1) {
                    return args -> modconf(document, String.valueOf(args.get(0)));
                }
                if (DOC_NS.equals(name.getNamespaceURI()) && "field".equals(name.getLocalPart()) && arity == 6) {
                    return (XPathFunction) Xpath::field;
                }
                return null;
            });
            try {
                return xp.compile(expression);
            } catch (XPathExpressionException e) {
                return null;
            }
        }

        /**
         * @param expression an XPath expression
         * @return the first node it selects, or null
         */
        public DCtxt get(String expression) {
            List<DCtxt> all = getAll(expression);
            return all == null || all.isEmpty() ? null : all.get(0);
        }

        /**
         * @param expression an XPath expression
         * @return the nodes it selects, empty when it is no node-set, null when it does not compile
         */
        public List<DCtxt> getAll(String expression) {
            XPathExpression compiled = compile(expression);
            if (compiled == null) {
                return null;
            }
            try {
                return wrap((NodeList) compiled.evaluate(element, XPathConstants.NODESET));
            } catch (XPathExpressionException e) {
                return new ArrayList<>();
            }
        }

        /**
         * @param expression an XPath expression
         * @return the first selected node's string value, null for an empty node-set or an
         *         expression that does not compile, else the result as an XPath string
         * @throws CtxtException if the expression fails while it is evaluated
         */
        public String getValue(String expression) {
            XPathExpression compiled = compile(expression);
            if (compiled == null) {
                return null;
            }
            try {
                NodeList nodes = (NodeList) compiled.evaluate(element, XPathConstants.NODESET);
                return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
            } catch (XPathExpressionException notANodeSet) {
                try {
                    return compiled.evaluate(element);
                } catch (XPathExpressionException e) {
                    throw new CtxtException(e.getMessage(), e);
                }
            }
        }

        /**
         * @param expression an XPath expression
         * @return its boolean value, false when it does not compile
         */
        public boolean isTrue(String expression) {
            XPathExpression compiled = compile(expression);
            try {
                return compiled != null && (Boolean) compiled.evaluate(element, XPathConstants.BOOLEAN);
            } catch (XPathExpressionException e) {
                throw new CtxtException(e.getMessage(), e);
            }
        }

        private NodeList modconf(Document document, String name) {
            List<Node> modules = new ArrayList<>();
            for (DCtxt child : wrap(document.getDocumentElement().getChildNodes())) {
                if (child.element.getNodeName().equals(name)) {
                    modules.add(child.element);
                }
            }
            return nodeList(modules);
        }

        /**
         * doc:field(node, attribute, index, field, mime, lang): field "label" or "desc" of the
         * item "label|description" at index of the string-array attribute.
         */
        private static Object field(List<?> args) {
            NodeList nodes = (NodeList) args.get(0);
            int index = ((Number) args.get(2)).intValue();
            if (nodes.getLength() > 0 && nodes.item(0) instanceof Element) {
                String[] items = split(((Element) nodes.item(0)).getAttribute(String.valueOf(args.get(1))));
                if (index >= 0 && index < items.length) {
                    String[] parts = items[index].split("\\|", 2);
                    int part = "label".equals(args.get(3)) ? 0 : 1;
                    return part < parts.length ? parts[part] : "";
                }
            }
            return nodeList(new ArrayList<>());
        }

        private static NodeList nodeList(List<Node> nodes) {
            return new NodeList() {
                @Override
                public Node item(int index) {
                    return index < nodes.size() ? nodes.get(index) : null;
                }

                @Override
                public int getLength() {
                    return nodes.size();
                }
            };
        }
    }

    /** Importer info, read-only and enable state. */
    public class Any {
        /** @return the IMPORTER_INFO flags, 0 when absent */
        public int getImporterInfo() {
            return element.hasAttribute("IMPORTER_INFO") ? Integer.parseInt(element.getAttribute("IMPORTER_INFO")) : 0;
        }

        /** Stores the flags in IMPORTER_INFO and the strings in IMPORTER_STRINGS. @return true */
        public boolean setImporterInfo(int flags, String[] infos) {
            element.setAttribute("IMPORTER_INFO", Integer.toString(flags));
            element.setAttribute("IMPORTER_STRINGS", String.join(";", infos));
            return true;
        }

        /** Stores the name in IMPORTER_NAME. @return true */
        public boolean setImporterName(String name) {
            element.setAttribute("IMPORTER_NAME", name);
            return true;
        }

        /** @return whether READONLY is "true" */
        public boolean isReadonly() {
            return attr.getBool("READONLY", false);
        }

        /** @return whether this is a list */
        public boolean isLst() {
            return getKind() == 5;
        }

        /** @return false only with ENABLED="false" */
        public boolean isEnabled() {
            return attr.getBool("ENABLED", true);
        }

        /** Writes ENABLED. @return false for a list, whose state follows OPTIONAL */
        public boolean setEnable(boolean enabled) {
            return !isLst() && attr.setString("ENABLED", Boolean.toString(enabled));
        }
    }

    /** Choice access. */
    public class Chc {
        /** @return whether this node is a choice or lies below one */
        public boolean isChc() {
            return getChoice() != null;
        }

        /** @return the nearest choice, this node included, or null */
        public DCtxt getChoice() {
            for (DCtxt node = DCtxt.this; node != null; node = node.parent()) {
                if (node.getKind() == 2) {
                    return node;
                }
            }
            return null;
        }

        /** @return the nearest choice, this node included, or null */
        public DCtxt toChoice() {
            return getChoice();
        }

        /** @return SELECTION, or null */
        public String getSelection() {
            return attr.getString("SELECTION", null);
        }

        /** @return the names of the alternatives */
        public Collection<String> getAvailableSelections() {
            List<String> names = new ArrayList<>();
            for (DCtxt child : wrap(element.getChildNodes())) {
                names.add(child.element.getNodeName());
            }
            return names;
        }

        /** Writes SELECTION. @return true */
        public boolean setSelection(String selection) {
            return attr.setString("SELECTION", selection);
        }
    }

    /** Container access. */
    public class Ctr {
        /** @return the short name */
        public String getName() {
            return element.getNodeName();
        }

        /** Renames the node. @return true */
        public boolean setName(String name) {
            element = (Element) element.getOwnerDocument().renameNode(element, null, name);
            return true;
        }
    }

    /** Attribute access; SHORT-NAME is the node's own name. */
    public class Attr {
        /** @return the attribute, or the default when absent */
        public String getString(String name, String defaultValue) {
            if ("SHORT-NAME".equals(name)) {
                return ctr.getName();
            }
            return element.hasAttribute(name) ? element.getAttribute(name) : defaultValue;
        }

        /** Writes the attribute. @return true */
        public boolean setString(String name, String value) {
            if ("SHORT-NAME".equals(name)) {
                return ctr.setName(value);
            }
            element.setAttribute(name, value);
            return true;
        }

        /** @return the attribute as a boolean, or the default when absent */
        public boolean getBool(String name, boolean defaultValue) {
            String value = getString(name, null);
            return value == null ? defaultValue : Boolean.parseBoolean(value);
        }

        /** @return the ';'-separated items of the attribute, or the default when absent */
        public String[] getStringArray(String name, String[] defaultValue) {
            String value = getString(name, null);
            return value == null ? defaultValue : split(value);
        }
    }

    /** Variable access. */
    public class Var {
        /** @return whether this is a variable */
        public boolean isVar() {
            return getKind() == 3;
        }

        /** @return whether this is a list */
        public boolean isLst() {
            return getKind() == 5;
        }

        /** @return the value, null without one */
        public String getValue() {
            return text();
        }

        /** @return true */
        public boolean setValue(String value) {
            element.setTextContent(value);
            return true;
        }

        /** @return the RANGE items, or null */
        public String[] getRange() {
            return attr.getStringArray("RANGE", null);
        }
    }

    /** Reference access. */
    public class Ref {
        /** @return the referenced path, null without one */
        public String getValue() {
            return text();
        }

        /** @return true */
        public boolean setValue(String value) {
            element.setTextContent(value);
            return true;
        }
    }
}
