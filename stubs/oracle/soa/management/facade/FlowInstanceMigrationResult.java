// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

/**
 * One flow instance of a migration: migrated, or not with the reason why.
 */
public class FlowInstanceMigrationResult {
    private final long flowId;
    private final String failureReason;
    private final List<ServiceEngineMigrationResult> serviceEngineResults;

    public FlowInstanceMigrationResult(long flowId, String failureReason, List<ServiceEngineMigrationResult> serviceEngineResults) {
        this.flowId = flowId;
        this.failureReason = failureReason;
        this.serviceEngineResults = serviceEngineResults;
    }

    public long getFlowId() {
        return flowId;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public boolean migrated() {
        return failureReason == null;
    }

    public List<ServiceEngineMigrationResult> getServiceEngineResults() {
        return serviceEngineResults;
    }
}
