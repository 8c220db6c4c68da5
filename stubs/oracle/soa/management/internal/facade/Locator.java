// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.internal.facade;

import oracle.soa.management.facade.FlowMigrationReport;
import oracle.soa.management.facade.FlowMigrationResult;
import oracle.soa.management.facade.MigrationPlan;
import oracle.soa.management.util.flow.FlowInstanceFilter;

/**
 * The locator with its flow migration calls. A migration plan, when given, maps components of the
 * instances to components of the target revision.
 */
public interface Locator extends oracle.soa.management.facade.Locator {
    FlowMigrationReport generateFlowMigrationReport(FlowInstanceFilter flowInstanceFilter, String targetRevision);

    FlowMigrationResult migrateFlowInstances(FlowInstanceFilter flowInstanceFilter, String targetRevision, MigrationPlan migrationPlan);
}
