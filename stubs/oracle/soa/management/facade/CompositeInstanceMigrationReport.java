// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

/**
 * Whether one composite instance can move to the target revision, with its component instances.
 */
public class CompositeInstanceMigrationReport {
    private final String compositeId;
    private final String partition;
    private final String compositeName;
    private final String revision;
    private final String targetRevision;
    private final String incompatibilityReason;
    private final List<ComponentInstanceMigrationReport> componentInstances;

    public CompositeInstanceMigrationReport(String compositeId, String partition, String compositeName, String revision,
                                            String targetRevision, String incompatibilityReason,
                                            List<ComponentInstanceMigrationReport> componentInstances) {
        this.compositeId = compositeId;
        this.partition = partition;
        this.compositeName = compositeName;
        this.revision = revision;
        this.targetRevision = targetRevision;
        this.incompatibilityReason = incompatibilityReason;
        this.componentInstances = componentInstances;
    }

    public String getCompositeId() {
        return compositeId;
    }

    public String getPartition() {
        return partition;
    }

    public String getCompositeName() {
        return compositeName;
    }

    public String getRevision() {
        return revision;
    }

    public String getTargetRevision() {
        return targetRevision;
    }

    public boolean getFeasibility() {
        return incompatibilityReason == null;
    }

    public String getIncompatibilityReason() {
        return incompatibilityReason;
    }

    public int getComponentInstanceCount() {
        return componentInstances.size();
    }

    public List<ComponentInstanceMigrationReport> getComponentInstances() {
        return componentInstances;
    }
}
