// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

import oracle.soa.management.CompositeDN;

/**
 * The flow instances that a migration moved to the target revision, and those it could not.
 */
public class FlowMigrationResult {
    private final CompositeDN compositeDN;
    private final String targetRevision;
    private final List<FlowInstanceMigrationResult> migratedResults;
    private final List<FlowInstanceMigrationResult> failedResults;

    public FlowMigrationResult(CompositeDN compositeDN, String targetRevision, List<FlowInstanceMigrationResult> migratedResults,
                               List<FlowInstanceMigrationResult> failedResults) {
        this.compositeDN = compositeDN;
        this.targetRevision = targetRevision;
        this.migratedResults = migratedResults;
        this.failedResults = failedResults;
    }

    public CompositeDN getCompositeDN() {
        return compositeDN;
    }

    public String getTargetRevision() {
        return targetRevision;
    }

    public int getFlowInstanceCount() {
        return migratedResults.size() + failedResults.size();
    }

    public int getFailedCount() {
        return failedResults.size();
    }

    public List<FlowInstanceMigrationResult> getFailedResults() {
        return failedResults;
    }

    public int getMigratedCount() {
        return migratedResults.size();
    }

    /**
     * The stand-in sets no limit on the instances it lists.
     */
    public boolean resultsLimited() {
        return false;
    }

    public List<FlowInstanceMigrationResult> getMigratedResults() {
        return migratedResults;
    }
}
