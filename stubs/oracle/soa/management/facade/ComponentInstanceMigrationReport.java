// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

/**
 * Whether one component instance can move to the target revision, and why not.
 */
public class ComponentInstanceMigrationReport {
    private final String componentId;
    private final String componentName;
    private final String incompatibilityReason;

    public ComponentInstanceMigrationReport(String componentId, String componentName, String incompatibilityReason) {
        this.componentId = componentId;
        this.componentName = componentName;
        this.incompatibilityReason = incompatibilityReason;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getIncompatibilityReason() {
        return incompatibilityReason;
    }

    public Boolean getMigrationFeasibility() {
        return incompatibilityReason == null;
    }
}
