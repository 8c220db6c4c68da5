// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

/**
 * Whether the composite instances of a filter can move to the target revision: all of them or not.
 */
public class MigrationReport {
    private final String targetRevision;
    private final List<CompositeInstanceMigrationReport> compositeInstances;

    public MigrationReport(String targetRevision, List<CompositeInstanceMigrationReport> compositeInstances) {
        this.targetRevision = targetRevision;
        this.compositeInstances = compositeInstances;
    }

    public String getTargetRevision() {
        return targetRevision;
    }

    public boolean getFeasibility() {
        for (CompositeInstanceMigrationReport compositeInstance : compositeInstances) {
            if (!compositeInstance.getFeasibility()) {
                return false;
            }
        }
        return true;
    }

    public int getCompositeInstanceCount() {
        return compositeInstances.size();
    }

    public List<CompositeInstanceMigrationReport> getCompositeInstances() {
        return compositeInstances;
    }
}
