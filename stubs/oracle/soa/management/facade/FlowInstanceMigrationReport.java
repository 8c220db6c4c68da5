// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

/**
 * Whether one flow instance can move to the target revision, with its service engines.
 */
public class FlowInstanceMigrationReport {
    private final long flowId;
    private final String incompatibilityReason;
    private final List<ServiceEngineMigrationReport> serviceEngineReports;

    public FlowInstanceMigrationReport(long flowId, String incompatibilityReason, List<ServiceEngineMigrationReport> serviceEngineReports) {
        this.flowId = flowId;
        this.incompatibilityReason = incompatibilityReason;
        this.serviceEngineReports = serviceEngineReports;
    }

    public long getFlowId() {
        return flowId;
    }

    public boolean getFeasibility() {
        return incompatibilityReason == null;
    }

    public String getIncompatibilityReason() {
        return incompatibilityReason;
    }

    public boolean hasRunningChildComponent() {
        for (ServiceEngineMigrationReport serviceEngineReport : serviceEngineReports) {
            if (serviceEngineReport.hasRunningChildComponent()) {
                return true;
            }
        }
        return false;
    }

    public List<ServiceEngineMigrationReport> getServiceEngineReports() {
        return serviceEngineReports;
    }
}
