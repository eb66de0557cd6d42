/*
 * Stand-in for the Studio's API (the Studio cannot be had here): reads the extensions that the
 * plugin.xml files on the class path contribute.
 */
package dreisoft.tresos.lib2.platform;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IConfigurationElement;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Gives the elements that plug-ins contribute to an extension point.
 */
public class ExtensionManager {
    /**
     * @param extensionPointId the extension point's id
     * @return the child elements of every {@code <extension point="id">} in each plugin.xml on the
     *         class path, answering getAttribute; empty when there are none
     * @throws IllegalStateException if a plugin.xml cannot be read
     */
    public static IConfigurationElement[] getConfigurationElementsForPoint(String extensionPointId) {
        List<IConfigurationElement> elements = new ArrayList<>();
        try {
            for (URL pluginXml : Collections.list(ExtensionManager.class.getClassLoader().getResources("plugin.xml"))) {
                NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(pluginXml.toString()).getElementsByTagName("extension");
                for (int i = 0; i < extensions.getLength(); i++) {
                    Element extension = (Element) extensions.item(i);
                    if (!extensionPointId.equals(extension.getAttribute("point"))) {
                        continue;
                    }
                    for (Node child = extension.getFirstChild(); child != null; child = child.getNextSibling()) {
                        if (child instanceof Element) {
                            elements.add(toConfigurationElement((Element) child));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the plugin.xml files: " + e.getMessage(), e);
        }
        return elements.toArray(new IConfigurationElement[0]);
    }

    private static IConfigurationElement toConfigurationElement(Element element) {
        return (IConfigurationElement) Proxy.newProxyInstance(ExtensionManager.class.getClassLoader(),
                new Class<?>[] { IConfigurationElement.class }, (proxy, method, args) -> {
                    if ("getAttribute".equals(method.getName()) && args.length == 1) {
                        String name = (String) args[0];
                        return element.hasAttribute(name) ? element.getAttribute(name) : null;
                    }
                    if ("toString".equals(method.getName())) {
                        return "<" + element.getTagName() + "> of plugin.xml";
                    }
                    throw new UnsupportedOperationException(method.getName() + " is not part of the stand-in");
                });
    }
}
