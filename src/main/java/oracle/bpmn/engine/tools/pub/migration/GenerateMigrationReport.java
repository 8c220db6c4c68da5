/*
 * Ant action that finds a composite-instance filter definition in the project and asks the locator
 * for a migration report toward the target revision. It passes that report to each nested action,
 * then writes it to a file when outputFile is set. The report object placed in the action context
 * is the same one that gets printed. Nested actions run in the order they were added. The first
 * exception from the lookup, the server call, an action or the printing ends the run as a
 * LocatorActionException.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.MigrationReport;
import oracle.soa.management.util.CompositeInstanceFilter;

import org.apache.tools.ant.Project;

/**
 * Has the same attributes as the flow variant; it differs in the filter type and in passing the
 * report on to nested actions.
 */
public class GenerateMigrationReport extends LocatorAction {
    private String filterId;
    private List<MigrationReportAction> migrationReportActions = new ArrayList<MigrationReportAction>();
    private String outputFile;
    private String revision;
    private boolean synchronous;

    @Deprecated
    public String getRevision() {
        return revision;
    }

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

    public void addMigrateReportedCompositeInstances(MigrateReportedCompositeInstances migrateReportedCompositeInstances) {
        addMigrationReportAction(migrateReportedCompositeInstances);
    }

    public List<MigrationReportAction> getMigrationReportActions() {
        return migrationReportActions;
    }

    @Override
    public void execute(LocatorSessionContext locatorSessionContext) throws LocatorActionException {
        super.execute(locatorSessionContext);
        try {
            Locator locator = locatorSessionContext.getLocator();
            CompositeInstanceFilterDef compositeInstanceFilterDef =
                Utils.getProjectReference(getProject(), getFilterId(), CompositeInstanceFilterDef.class);
            // The definition builds a fresh filter object on each run, so attribute values are
            // read at execute time.
            CompositeInstanceFilter compositeInstanceFilter = compositeInstanceFilterDef.createCompositeInstanceFilter();
            log("using compositeInstanceFilter: " + compositeInstanceFilter, Project.MSG_DEBUG);

            // Unlike the flow report, this report goes into the action context, so nested actions
            // can read it.
            MigrationReport migrationReport = locator.generateMigrationReport(compositeInstanceFilter, getRevision());
            MigrationReportActionContext migrationReportActionContext =
                new MigrationReportActionContext(locatorSessionContext, compositeInstanceFilter, getRevision(), migrationReport);
            for (MigrationReportAction migrationReportAction : getMigrationReportActions()) {
                migrationReportAction.execute(migrationReportActionContext);
            }
            // Printing comes after the nested actions, so a failing action means no file is
            // written.
            if (getOutputFile() != null) {
                MigrationReportPrinter.getInstance().print(migrationReport, getOutputFormat(), getOutputFile());
            }
        } catch (Exception e) {
            // The original exception is kept as the cause; LocatorSession logs it and moves on to
            // its next action.
            throw new LocatorActionException(e);
        }
    }

    private File getOutputFile() {
        return outputFile == null ? null : new File(outputFile);
    }

    private String getOutputFormat() {
        return Utils.getExtension(getOutputFile());
    }

    private void addMigrationReportAction(MigrationReportAction migrationReportAction) {
        migrationReportActions.add(migrationReportAction);
    }
}
