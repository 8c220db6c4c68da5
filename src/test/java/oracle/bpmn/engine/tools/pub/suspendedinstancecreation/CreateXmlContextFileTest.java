/*
 * Runs the suspended-instance context targets through the AntRun rule, one Ant run per check.
 * Successful runs are checked by XPath queries and raw text reads of the files they write. Failing
 * runs must end in a BuildException whose message is matched by prefix, substring or in full. The
 * method names set the run order that the class comment depends on.
 */
package oracle.bpmn.engine.tools.pub.suspendedinstancecreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import oracle.bpmn.engine.tools.pub.AntRun;

import org.apache.tools.ant.BuildException;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The suspended-instance creation context file. BPMServicesHelper keeps the first context it
 * authenticates for the whole JVM, so the wrong password is tried first, by name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CreateXmlContextFileTest {
    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own
     * AntRun, used through run, xpath and read.
     */
    @Rule
    public AntRun ant = new AntRun();

    /**
     * This name sorts first under NAME_ASCENDING, so the wrong password reaches authentication
     * before any other test leaves a context behind.
     */
    @Test
    public void authenticationFailsWithWrongPassword() {
        BuildException e = assertThrows(BuildException.class, () -> ant.run(AntRun.ERROR_PATHS, "context-wrong-password"));
        assertTrue(e.getMessage().startsWith("Failed to authenticate user deployer"));
    }

    /**
     * The build must fail because the target's activity is a container, such as a subprocess,
     * which the context task refuses.
     */
    @Test
    public void containerActivityIsRejected() {
        BuildException e = assertThrows(BuildException.class, () -> ant.run(AntRun.ERROR_PATHS, "context-container-activity"));
        assertTrue(e.getMessage().contains("Subprocesses or reusable processes are not allowed"));
    }

    @Test
    public void contextFileAndReportAreWritten() throws Exception {
        ant.run(AntRun.EXAMPLE, "context-file");

        // local-name() matches the root element in any namespace, so this path needs no namespace
        // binding.
        String container = "/*[local-name()='suspendedInstanceCreationContext']/container";
        assertEquals("Order Process", ant.xpath("context.xml", container + "/id"));
        // The first open activity by id, ACT_APPROVE, with its data objects sorted by name.
        assertEquals("customer", ant.xpath("context.xml", container + "/dataObjects/dataObject[1]/name"));
        // XPath positions start at 1, so dataObject[2] is the second data object in name order,
        // after customer.
        assertEquals("$order", ant.xpath("context.xml", container + "/dataObjects/dataObject[2]/value"));
        // count() yields a number, which comes back as the string 1, so exactly one instance
        // attribute was written.
        assertEquals("1", ant.xpath("context.xml", "count(" + container + "/processInstanceAttributes/processInstanceAttribute)"));
        assertEquals("priority", ant.xpath("context.xml", container + "/processInstanceAttributes/processInstanceAttribute/name"));
        String key = container + "/correlationKeys/correlationKey";
        assertEquals("false", ant.xpath("context.xml", key + "/reset"));
        // Property names are compared with their ckp0 prefix; the raw read below checks which
        // namespace that prefix is bound to.
        assertEquals("ckp0:region", ant.xpath("context.xml", key + "/properties/property[2]/name"));
        assertEquals("42", ant.xpath("context.xml", key + "/properties/property[1]/value"));
        assertTrue(ant.read("context.xml").contains("xmlns:ckp0=\"http://example.com/order\""));

        // The report must open with the two fixed lines and then name the file written for
        // instance-1.
        String report = ant.read("sic.log");
        assertTrue(report.startsWith("Begin execution of suspended instances creation bpmContext\nChecking connection properties\n"));
        assertTrue(report.contains("Output for instance instance-1 has been written to file"));
    }

    @Test
    public void invalidInputFailsTheBuild() {
        // Each case is a separate run: the first two fail validation (task entries, then a
        // bpmServiceConfig), and the third fails looking up an instance that does not exist.
        BuildException noProcessId = assertThrows(BuildException.class, () -> ant.run(AntRun.ERROR_PATHS, "context-missing-process-id"));
        assertTrue(noProcessId.getMessage().startsWith("Failed validating task entries"));

        BuildException noHost = assertThrows(BuildException.class, () -> ant.run(AntRun.ERROR_PATHS, "context-bpm-config-no-host"));
        // The whole message is compared here, so the config name bpmNoHost and the missing
        // attribute must both appear exactly as shown.
        assertEquals("Failed validating bpmServiceConfig data bpmNoHost. Details: Attribute host is not set", noHost.getMessage());

        BuildException unknown = assertThrows(BuildException.class, () -> ant.run(AntRun.ERROR_PATHS, "context-unknown-instance"));
        assertTrue(unknown.getMessage().contains("process instance instance-9 not found"));
    }
}
