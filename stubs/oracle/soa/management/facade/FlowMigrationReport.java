// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

import oracle.soa.management.CompositeDN;

/**
 * Whether the flow instances of a filter can move to the target revision: all of them or not.
 */
public class FlowMigrationReport {
    private final CompositeDN compositeDN;
    private final String targetRevision;
    private final List<FlowInstanceMigrationReport> flowInstanceReports;

    public FlowMigrationReport(CompositeDN compositeDN, String targetRevision, List<FlowInstanceMigrationReport> flowInstanceReports) {
        this.compositeDN = compositeDN;
        this.targetRevision = targetRevision;
        this.flowInstanceReports = flowInstanceReports;
    }

    public CompositeDN getCompositeDN() {
        return compositeDN;
    }

    public String getTargetRevision() {
        return targetRevision;
    }

    public boolean getFeasibility() {
        for (FlowInstanceMigrationReport flowInstanceReport : flowInstanceReports) {
            if (!flowInstanceReport.getFeasibility()) {
                return false;
            }
        }
        return true;
    }

    public int getFlowInstanceCount() {
        return flowInstanceReports.size();
    }

    /**
     * The stand-in sets no limit on the instances it lists.
     */
    public boolean resultsLimited() {
        return false;
    }

    public List<FlowInstanceMigrationReport> getFlowInstanceReports() {
        return flowInstanceReports;
    }
}
