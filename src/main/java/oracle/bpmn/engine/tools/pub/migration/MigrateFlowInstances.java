/*
 * Ant action that migrates the flow instances matched by a referenced FlowInstanceFilterDef to the
 * target revision. A migration plan file can guide the migration, and the returned result is
 * printed when an output file is set. The plan is parsed only if a path is configured; otherwise
 * null is passed to the server call. Parsing runs inside Utils.withDocumentBuilderFactory with a
 * named factory class. Every failure is wrapped in a LocatorActionException.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;

import oracle.soa.management.facade.FlowMigrationResult;
import oracle.soa.management.facade.MigrationPlan;
import oracle.soa.management.facade.MigrationPlanFactory;
import oracle.soa.management.internal.facade.Locator;
import oracle.soa.management.util.flow.FlowInstanceFilter;

import org.apache.tools.ant.Project;

public class MigrateFlowInstances extends LocatorAction {
    private String filterId;
    /**
     * Path to a migration plan file, not the parsed plan; null means migrate without a plan.
     */
    private String migrationPlan;
    private String outputFile;
    private String revision;

    @Deprecated
    public String getRevision() {
        return revision;
    }

    public String getTargetRevision() {
        return revision;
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

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public String getMigrationPlan() {
        return migrationPlan;
    }

    public void setMigrationPlan(String migrationPlan) {
        this.migrationPlan = migrationPlan;
    }

    @Override
    public String getDescription() {
        return "Migrates composite instances";
    }

    @Override
    public void execute(LocatorSessionContext locatorSessionContext) throws LocatorActionException {
        super.execute(locatorSessionContext);
        try {
            // Cast to the internal Locator type before the flow migration call, the same way
            // GenerateFlowMigrationReport does.
            Locator locator = (Locator)locatorSessionContext.getLocator();
            FlowInstanceFilterDef flowInstanceFilterDef =
                Utils.getProjectReference(getProject(), getFilterId(), FlowInstanceFilterDef.class);
            FlowInstanceFilter flowInstanceFilter = flowInstanceFilterDef.createFlowInstanceFilter();
            log("using flowInstanceFilter: " + flowInstanceFilter, Project.MSG_DEBUG);

            MigrationPlan migrationPlan = null;
            String migrationPlanPath = getMigrationPlan();
            // With no plan attribute, null goes to migrateFlowInstances.
            if (migrationPlanPath != null) {
                final File migrationPlanFile = new File(migrationPlanPath);
                migrationPlan = loadMigrationPlan(migrationPlanFile);
            }

            // Runs after the plan is loaded, so a plan that fails to parse stops the action before
            // any migration call.
            FlowMigrationResult flowMigrationResult =
                locator.migrateFlowInstances(flowInstanceFilter, getRevision(), migrationPlan);
            // Without an outputFile the migration still happens and only its result goes
            // unprinted.
            if (getOutputFile() != null) {
                FlowMigrationResultPrinter.getInstance().print(flowMigrationResult, getOutputFormat(), getOutputFile());
            }
        } catch (Exception e) {
            throw new LocatorActionException(e);
        }
    }

    /**
     * Parses the plan file with MigrationPlanFactory; the parse is passed as a RunnableCode so it
     * runs inside Utils.withDocumentBuilderFactory, together with the JXDocumentBuilderFactory
     * class name.
     */
    private static MigrationPlan loadMigrationPlan(final File migrationPlanFile) throws Exception {
        return Utils.withDocumentBuilderFactory(new Utils.RunnableCode<MigrationPlan>() {
            @Override
            public MigrationPlan run() throws Exception {
                return MigrationPlanFactory.getInstance().create(migrationPlanFile);
            }
        }, "oracle.xml.jaxp.JXDocumentBuilderFactory");
    }

    private File getOutputFile() {
        return outputFile == null ? null : new File(outputFile);
    }

    /**
     * Format comes from the output file name's extension; it is only reached once getOutputFile is
     * known to be non-null.
     */
    private String getOutputFormat() {
        return Utils.getExtension(getOutputFile());
    }
}
