// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a migration plan file through JAXP, with the DocumentBuilderFactory that the caller has
 * set. The file lists the mappings as
 * {@code <migrationPlan><componentMapping source="A" target="B"/></migrationPlan>}.
 */
public class MigrationPlanFactory {
    public static MigrationPlanFactory getInstance() {
        return new MigrationPlanFactory();
    }

    public MigrationPlan create(File migrationPlanFile) throws ParserConfigurationException, SAXException, IOException {
        NodeList mappings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(migrationPlanFile)
            .getElementsByTagName("componentMapping");
        Map<String, String> componentMappings = new HashMap<String, String>();
        for (int i = 0; i < mappings.getLength(); i++) {
            Element mapping = (Element) mappings.item(i);
            componentMappings.put(mapping.getAttribute("source"), mapping.getAttribute("target"));
        }
        return new MigrationPlan(componentMappings);
    }
}
