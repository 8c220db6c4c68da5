package oracle.bpmn.engine.tools.pub.migration;

import org.apache.tools.ant.ProjectComponent;

/**
 * Base of the actions nested in generateMigrationReport. Each runs on the report just generated,
 * before the report is written out.
 */
public abstract class MigrationReportAction extends ProjectComponent {

    public abstract void execute(MigrationReportActionContext migrationReportActionContext) throws Exception;
}
