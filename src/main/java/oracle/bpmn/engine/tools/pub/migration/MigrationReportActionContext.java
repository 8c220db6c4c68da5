package oracle.bpmn.engine.tools.pub.migration;

import oracle.soa.management.facade.MigrationReport;
import oracle.soa.management.util.CompositeInstanceFilter;

/**
 * What generateMigrationReport hands to its nested actions: the session, and the filter and target
 * revision that produced the report, with the report itself. generateFlowMigrationReport hands on
 * its flow filter and no report.
 */
public class MigrationReportActionContext {
    private final LocatorSessionContext locatorSessionContext;
    private final CompositeInstanceFilter compositeInstanceFilter;
    private final String revision;
    private final MigrationReport migrationReport;

    public MigrationReportActionContext(LocatorSessionContext locatorSessionContext, CompositeInstanceFilter compositeInstanceFilter,
                                        String revision, MigrationReport migrationReport) {
        this.locatorSessionContext = locatorSessionContext;
        this.compositeInstanceFilter = compositeInstanceFilter;
        this.revision = revision;
        this.migrationReport = migrationReport;
    }

    public LocatorSessionContext getLocatorSessionContext() {
        return locatorSessionContext;
    }

    public CompositeInstanceFilter getCompositeInstanceFilter() {
        return compositeInstanceFilter;
    }

    public String getRevision() {
        return revision;
    }

    public MigrationReport getMigrationReport() {
        return migrationReport;
    }
}
