// Stand-in for the process server's XML parser (stubs/, see README).
package oracle.xml.jaxp;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A thin DocumentBuilderFactory over the JDK's own.
 */
public class JXDocumentBuilderFactory extends DocumentBuilderFactory {
    private final DocumentBuilderFactory jdkFactory = DocumentBuilderFactory.newDefaultInstance();

    @Override
    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        // Only namespace awareness and validation pass on; other settings here, such as
        // setExpandEntityReferences, are dropped, unlike full JAXP factories.
        jdkFactory.setNamespaceAware(isNamespaceAware());
        jdkFactory.setValidating(isValidating());
        return jdkFactory.newDocumentBuilder();
    }

    @Override
    public void setAttribute(String name, Object value) {
        jdkFactory.setAttribute(name, value);
    }

    @Override
    public Object getAttribute(String name) {
        return jdkFactory.getAttribute(name);
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException {
        jdkFactory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException {
        return jdkFactory.getFeature(name);
    }
}
