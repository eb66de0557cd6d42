/*
 * Stand-in for the Studio's API (the Studio cannot be had here): the configuration the Studio has
 * open, loaded from and saved to a file in the stand-in's XML format (the README's section "The
 * stand-in's configuration file").
 */
package dreisoft.tresos.guidedconfig.api.context;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import java.io.IOException;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * The ECU configuration the wizard works on.
 */
public class ECUConfigContext {
    private static final ECUConfigContext INSTANCE = new ECUConfigContext();

    private Document document;
    private String configurationId;

    /**
     * @return the one context of the running Studio
     */
    public static ECUConfigContext getInstance() {
        return INSTANCE;
    }

    /**
     * @return the root node of the loaded configuration
     */
    public DCtxt getDCtxt() {
        if (document == null) {
            throw new IllegalStateException("No configuration is loaded");
        }
        return new DCtxt(document.getDocumentElement());
    }

    /**
     * @return the id of the loaded configuration: its file name
     */
    public String getConfigurationId() {
        return configurationId;
    }

    /**
     * Host side: loads a configuration file, replacing the one loaded before.
     *
     * @param file the configuration file
     * @throws IOException if it cannot be read or parsed
     */
    public void load(Path file) throws IOException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile());
        } catch (Exception e) {
            throw new IOException("Cannot load " + file + ": " + e.getMessage(), e);
        }
        configurationId = file.getFileName().toString();
    }

    /**
     * Host side: saves the configuration, with the changes made to it, to a file.
     *
     * @param file the file to write
     * @throws IOException if it cannot be written
     */
    public void save(Path file) throws IOException {
        try {
            TransformerFactory.newInstance().newTransformer()
                    .transform(new DOMSource(document), new StreamResult(file.toFile()));
        } catch (Exception e) {
            throw new IOException("Cannot save " + file + ": " + e.getMessage(), e);
        }
    }
}
