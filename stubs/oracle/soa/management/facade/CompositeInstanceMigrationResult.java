// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

/**
 * One composite instance of a migration: its revision before it, and why it failed, if it did.
 */
public class CompositeInstanceMigrationResult {
    private final String id;
    private final String partition;
    private final String name;
    private final String revision;
    private final String targetRevision;
    private final String failureReason;
    private final List<ComponentInstanceMigrationResult> componentInstances;

    public CompositeInstanceMigrationResult(String id, String partition, String name, String revision, String targetRevision,
                                            String failureReason, List<ComponentInstanceMigrationResult> componentInstances) {
        this.id = id;
        this.partition = partition;
        this.name = name;
        this.revision = revision;
        this.targetRevision = targetRevision;
        this.failureReason = failureReason;
        this.componentInstances = componentInstances;
    }

    public String getId() {
        return id;
    }

    public String getPartition() {
        return partition;
    }

    public String getName() {
        return name;
    }

    public String getRevision() {
        return revision;
    }

    public String getTargetRevision() {
        return targetRevision;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public List<ComponentInstanceMigrationResult> getComponentInstances() {
        return componentInstances;
    }
}
