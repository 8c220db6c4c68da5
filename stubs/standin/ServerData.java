// Plain stand-in for the process server (stubs/, see README): its state.
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The stand-in server's state: one XML data file, named by the system property standin.data.
 * Each call loads it afresh, and saves back what it changed, so a later Ant run sees it.
 */
public final class ServerData {
    public static final String PROPERTY = "standin.data";

    private ServerData() {
    }

    public static Document load() {
        try {
            return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(file());
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalStateException("Cannot read the stand-in's data file: " + e.getMessage(), e);
        }
    }

    public static void save(Document data) {
        try {
            TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(data), new StreamResult(file()));
        } catch (TransformerException e) {
            throw new IllegalStateException("Cannot write the stand-in's data file: " + e.getMessage(), e);
        }
    }

    /**
     * Whether the user and password are those of the data file's root element.
     */
    public static boolean accepts(String user, String password) {
        Element server = load().getDocumentElement();
        return server.getAttribute("user").equals(user) && server.getAttribute("password").equals(password);
    }

    public static List<Element> elements(Element parent, String tagName) {
        NodeList nodes = parent.getElementsByTagName(tagName);
        List<Element> elements = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    /**
     * The first element of the tag under parent whose attribute has the value, or null.
     */
    public static Element find(Element parent, String tagName, String attribute, String value) {
        for (Element element : elements(parent, tagName)) {
            if (element.getAttribute(attribute).equals(value)) {
                return element;
            }
        }
        return null;
    }

    private static File file() {
        String path = System.getProperty(PROPERTY);
        if (path == null) {
            throw new IllegalStateException("The system property " + PROPERTY + " names no data file");
        }
        return new File(path);
    }
}
