/*
 * Runs targets of the example build file and the error-paths build file through the AntRun rule,
 * then checks the output files by XPath, as HTML fragments, or through the run's log. The rule
 * copies the server data once per test in before, not once per run. A test that migrates can
 * therefore run a report target afterwards and see the changed revisions, while other tests start
 * from the unmigrated data.
 */
package oracle.bpmn.engine.tools.pub.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import oracle.bpmn.engine.tools.pub.AntRun;
import oracle.soa.management.facade.CompositeInstanceMigrationResult;
import oracle.soa.management.facade.MigrationResult;

import org.apache.tools.ant.BuildException;
import org.junit.Rule;
import org.junit.Test;

/**
 * The composite and flow migration reports and migrations, run from the example build file.
 */
public class MigrationJobsTest {
    @Rule
    public AntRun ant = new AntRun();

    @Test
    public void compositeReportIsWrittenAsXmlAndHtml() throws Exception {
        ant.run(AntRun.EXAMPLE, "composite-report");

        // The report holds two instances; 101 is feasible and 102 is not, and the report-level
        // feasibility reads false.
        assertEquals("2", ant.xpath("migration-report.xml", "/migrationReport/compositeInstanceCount"));
        assertEquals("false", ant.xpath("migration-report.xml", "/migrationReport/feasibility"));
        assertEquals("true", ant.xpath("migration-report.xml", "//compositeInstance[compositeId='101']/feasibility"));
        assertEquals("Component ApprovalTask is not in revision 2.0",
            ant.xpath("migration-report.xml", "//compositeInstance[compositeId='102']/incompatibilityReason"));
        assertEquals("false", ant.xpath("migration-report.xml", "//componentInstance[componentId='102-2']/migrationFeasibility"));
        // The vertical root holds the composite instances as a table, each row with its component table.
        assertTrue(ant.read("migration-report.html").contains(
            "compositeInstances:</th><td><table border=1><tr><th>compositeId</th>"));
        assertTrue(ant.read("migration-report.html").contains("<td>1</td><td><table border=1><tr><th>componentId</th>"));
    }

    @Test
    public void migratedCompositeInstancesReportAtTheNewRevision() throws Exception {
        ant.run(AntRun.EXAMPLE, "migrate-composites");

        // Of the same two instances, 101 migrates and 102 fails with the reason the report already
        // gave it.
        assertEquals("1", ant.xpath("migration-result.xml", "/migrationResultsReport/migratedCount"));
        assertEquals("101", ant.xpath("migration-result.xml", "//migratedInstances/id"));
        assertEquals("1", ant.xpath("migration-result.xml", "/migrationResultsReport/failedCount"));
        assertEquals("Component ApprovalTask is not in revision 2.0", ant.xpath("migration-result.xml", "//failedInstances/failureReason"));

        // This second run reads the data the first run changed, because the copy is only refreshed
        // between tests.
        ant.run(AntRun.EXAMPLE, "composite-report");
        assertEquals("default/OrderComposite/2.0", ant.xpath("migration-report.xml", "//compositeInstance[compositeId='101']/compositeDn"));
        assertEquals("default/OrderComposite/1.0", ant.xpath("migration-report.xml", "//compositeInstance[compositeId='102']/compositeDn"));
    }

    @Test
    public void reportedInstancesAreMigratedAfterTheReport() throws Exception {
        ant.run(AntRun.EXAMPLE, "migrate-reported");

        // The report is written after the nested migration, but shows the state it was made from.
        assertTrue(ant.read("reported.html").contains("<td>101</td><td>default/OrderComposite/1.0</td>"));
        // The HTML result is laid out vertically, so each count sits in a label cell ending in a
        // colon, followed by its value cell.
        String result = ant.read("reported-result.html");
        assertTrue(result.contains("migratedCount:</th><td>1</td>"));
        assertTrue(result.contains("failedCount:</th><td>1</td>"));
    }

    @Test
    public void flowReportRunsItsNestedMigration() throws Exception {
        ant.run(AntRun.ERROR_PATHS, "flow-report-migrate-reported");

        // The flow report counts two flow instances, and its nested migration moves 101 and fails
        // 102.
        assertEquals("2", ant.xpath("flow-reported.xml", "/migrationReport/flowInstanceCount"));
        assertEquals("101", ant.xpath("flow-reported-result.xml", "//migratedInstances/id"));
        assertEquals("102", ant.xpath("flow-reported-result.xml", "//failedInstances/id"));
    }

    @Test
    public void resultValuesStayInTheirCellsAndMarkupIsEscaped() throws Exception {
        // MigrationResultPrinter is called here without an Ant run, so the out folder is created
        // first.
        ant.out("").mkdirs();
        // The failed instance carries an ampersand in its composite name and markup characters in
        // its reason, and its last argument, the component list, is null.
        MigrationResult migrationResult = new MigrationResult("2.0", Collections.emptyList(), Collections.singletonList(
            new CompositeInstanceMigrationResult("103", "default", "R&D", "1.0", "2.0", "Revision <2.0> & later", null)));
        MigrationResultPrinter.getInstance().print(migrationResult, "xml", ant.out("result.xml"));
        MigrationResultPrinter.getInstance().print(migrationResult, "html", ant.out("result.html"));

        // The XML parser turns the entities back into characters, so the reason reads as it was
        // given.
        assertEquals("Revision <2.0> & later", ant.xpath("result.xml", "//failedInstances/failureReason"));
        // The missing component list still takes its cell, the last of the row.
        assertTrue(ant.read("result.html").contains(
            "<td>default/R&amp;D/1.0</td><td>2.0</td><td>Revision &lt;2.0&gt; &amp; later</td><td>&nbsp;</td></tr>"));
    }

    @Test
    public void flowReportGroupsComponentsByServiceEngine() throws Exception {
        ant.run(AntRun.EXAMPLE, "flow-report");

        assertEquals("default/OrderComposite/1.0", ant.xpath("flow-report.xml", "/migrationReport/compositeDN"));
        assertEquals("2", ant.xpath("flow-report.xml", "/migrationReport/flowInstanceCount"));
        // Flow 5002 has two serviceEngineResult elements, and it is not feasible while it has a
        // running child component.
        assertEquals("2", ant.xpath("flow-report.xml", "count(//flowInstanceReport[flowId='5002']//serviceEngineResult)"));
        assertEquals("true", ant.xpath("flow-report.xml", "//flowInstanceReport[flowId='5002']/hasRunningChildComponent"));
        assertEquals("false", ant.xpath("flow-report.xml", "//flowInstanceReport[flowId='5002']/feasibility"));
        assertTrue(ant.read("flow-report.html").contains("<th>flowId</th>"));
    }

    @Test
    public void migrationPlanMakesTheMissingComponentMigrate() throws Exception {
        // Without a plan, 5001 migrates, and 5002 fails on its workflow engine entry with the
        // missing-component reason.
        ant.run(AntRun.EXAMPLE, "migrate-flows");
        assertEquals("5001", ant.xpath("flow-result.xml", "//migratedInstances/flowId"));
        assertEquals("5002", ant.xpath("flow-result.xml", "//failedInstances/flowId"));
        assertEquals("Component ApprovalTask is not in revision 2.0",
            ant.xpath("flow-result.xml", "//failedInstances//serviceEngineResult[serviceEngine='workflow']/failureReason"));

        // Only 5002 is left at revision 1.0; the plan maps its ApprovalTask to ReviewTask.
        ant.run(AntRun.EXAMPLE, "migrate-flows-with-plan");
        String result = ant.read("flow-plan-result.html");
        // These counts cover only the plan run, whose single remaining flow 5002 now migrates.
        assertTrue(result.contains("migratedCount:</th><td>1</td>"));
        assertTrue(result.contains("failedCount:</th><td>0</td>"));
        assertTrue(result.contains("<td>5002</td>"));
    }

    @Test
    public void failingActionsAreLoggedAndTheSessionGoesOn() throws Exception {
        String log = ant.run(AntRun.ERROR_PATHS, "failing-actions");

        // Each failing action is logged, and the target still goes on to write after-failures.xml
        // at its end.
        assertTrue(log.contains("Failed to resolve project reference noSuchFilter"));
        assertTrue(log.contains("Unsupported report format: txt"));
        // ReportPrinter picks the printer before it opens the file, so the unknown format txt
        // leaves no report.txt behind.
        assertFalse(ant.out("report.txt").exists());
        assertTrue(log.contains("SAXParseException"));
        assertEquals("2", ant.xpath("after-failures.xml", "/migrationReport/flowInstanceCount"));
    }

    @Test
    public void connectionFailuresFailTheBuild() {
        // A missing host fails the build before any action runs; the message names the reference
        // noHost and the first missing attribute in validate's order.
        BuildException noHost = assertThrows(BuildException.class, () -> ant.run(AntRun.ERROR_PATHS, "locator-no-host"));
        assertEquals("Failed to validate locator data noHost. Details: Attribute host is not set", noHost.getMessage());

        BuildException wrongPassword = assertThrows(BuildException.class, () -> ant.run(AntRun.ERROR_PATHS, "locator-wrong-password"));
        // A wrong password gets past validation but fails when the locator is created, and the
        // message carries no details.
        assertEquals("Failed to create locator.", wrongPassword.getMessage());
    }
}
