// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

/**
 * The composite instances that a migration moved to the target revision, and those it could not.
 */
public class MigrationResult {
    private final String targetRevision;
    private final List<CompositeInstanceMigrationResult> migratedInstances;
    private final List<CompositeInstanceMigrationResult> failedInstances;

    public MigrationResult(String targetRevision, List<CompositeInstanceMigrationResult> migratedInstances,
                           List<CompositeInstanceMigrationResult> failedInstances) {
        this.targetRevision = targetRevision;
        this.migratedInstances = migratedInstances;
        this.failedInstances = failedInstances;
    }

    public String getTargetRevision() {
        return targetRevision;
    }

    public int getCompositeCount() {
        return migratedInstances.size() + failedInstances.size();
    }

    public int getFailedCount() {
        return failedInstances.size();
    }

    public List<CompositeInstanceMigrationResult> getFailedInstances() {
        return failedInstances;
    }

    public int getMigratedCount() {
        return migratedInstances.size();
    }

    public List<CompositeInstanceMigrationResult> getMigratedInstances() {
        return migratedInstances;
    }
}
