/*
 * Ant action that finds a flow-instance filter definition by its project reference id and asks the
 * session's locator for a flow migration report toward the configured revision. It then runs each
 * nested report action and writes the report to a file if one is configured. The locator is cast
 * to the internal Locator type before the flow report call. Nested actions get a context built
 * from the flow filter and revision, and printing happens only after all of them have run. A
 * failure at any step is wrapped in a single LocatorActionException.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.FlowMigrationReport;
import oracle.soa.management.internal.facade.Locator;
import oracle.soa.management.util.flow.FlowInstanceFilter;

import org.apache.tools.ant.Project;

/**
 * Ant action that asks the server for a flow migration report on the instances matched by a
 * referenced filter. Nested actions run on the reported instances, and the report is written to a
 * file only when one is configured.
 */
public class GenerateFlowMigrationReport extends LocatorAction {
    /**
     * Id of a FlowInstanceFilterDef registered as an Ant project reference; it is looked up in
     * execute, not when set.
     */
    private String filterId;
    private List<MigrationReportAction> migrationReportActions = new ArrayList<MigrationReportAction>();
    private String outputFile;
    /**
     * Both the deprecated revision accessors and the target-revision accessors use this field, so
     * either attribute name sets the value passed to the server.
     */
    private String revision;
    private boolean synchronous;

    @Deprecated
    public String getRevision() {
        return revision;
    }

    /**
     * Returns the same value as getRevision; execute reads through the deprecated getter, so both
     * names always agree.
     */
    public String getTargetRevision() {
        return revision;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    @Deprecated
    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setTargetRevision(String revision) {
        this.revision = revision;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    @Override
    public String getDescription() {
        return "Generates migration report";
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Ant calls this once for each nested element, in document order, and execute runs the actions
     * in that same order.
     */
    public void addMigrateReportedCompositeInstances(MigrateReportedCompositeInstances migrateReportedCompositeInstances) {
        addMigrationReportAction(migrateReportedCompositeInstances);
    }

    public List<MigrationReportAction> getMigrationReportActions() {
        return migrationReportActions;
    }

    @Override
    public void execute(LocatorSessionContext locatorSessionContext) throws LocatorActionException {
        // Lets the base action do its own handling of the session context before any server call.
        super.execute(locatorSessionContext);
        try {
            Locator locator = (Locator)locatorSessionContext.getLocator();
            FlowInstanceFilterDef flowInstanceFilterDef =
                Utils.getProjectReference(getProject(), getFilterId(), FlowInstanceFilterDef.class);
            FlowInstanceFilter flowInstanceFilter = flowInstanceFilterDef.createFlowInstanceFilter();
            log("using flowInstanceFilter: " + flowInstanceFilter, Project.MSG_DEBUG);
            // Server-side call; the returned report is used only for printing, because the context
            // below carries null in its report slot.
            FlowMigrationReport flowMigrationReport = locator.generateFlowMigrationReport(flowInstanceFilter, getRevision());
            // The nested actions run as in GenerateMigrationReport, before printing. A flow filter
            // selects the composite instances of its flows; there is no composite report to hand on.
            MigrationReportActionContext migrationReportActionContext =
                new MigrationReportActionContext(locatorSessionContext, flowInstanceFilter, getRevision(), null);
            for (MigrationReportAction migrationReportAction : getMigrationReportActions()) {
                migrationReportAction.execute(migrationReportActionContext);
            }
            // Without an outputFile attribute the report is still generated and the nested actions
            // still run, but no file is written.
            if (getOutputFile() != null) {
                FlowMigrationReportPrinter.getInstance().print(flowMigrationReport, getOutputFormat(), getOutputFile());
            }
        } catch (Exception e) {
            throw new LocatorActionException(e);
        }
    }

    /**
     * Builds a new File on each call, or returns null when no output file was set.
     */
    private File getOutputFile() {
        return outputFile == null ? null : new File(outputFile);
    }

    /**
     * Takes the format from the output file name's extension via Utils.getExtension; it is only
     * reached after the null check in execute.
     */
    private String getOutputFormat() {
        return Utils.getExtension(getOutputFile());
    }

    private void addMigrationReportAction(MigrationReportAction migrationReportAction) {
        migrationReportActions.add(migrationReportAction);
    }
}
