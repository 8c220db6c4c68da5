package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;

import oracle.soa.management.facade.MigrationResult;

import org.apache.tools.ant.Project;

/**
 * Nested in generateMigrationReport or generateFlowMigrationReport: migrates the reported composite
 * instances, those of the report's filter, to the report's target revision. The result is written
 * only when an output file is set.
 */
public class MigrateReportedCompositeInstances extends MigrationReportAction {
    private String outputFile;

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    @Override
    public void execute(MigrationReportActionContext migrationReportActionContext) throws Exception {
        log("Migrates reported composite instances", Project.MSG_INFO);
        MigrationResult migrationResult = migrationReportActionContext.getLocatorSessionContext().getLocator()
            .migrateCompositeInstances(migrationReportActionContext.getCompositeInstanceFilter(), migrationReportActionContext.getRevision());
        if (outputFile != null) {
            File file = new File(outputFile);
            MigrationResultPrinter.getInstance().print(migrationResult, Utils.getExtension(file), file);
        }
    }
}
