// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

/**
 * The component instances of one service engine within a migrated, or not migrated, flow instance.
 */
public class ServiceEngineMigrationResult {
    private final String serviceEngineType;
    private final String failureReason;
    private final boolean runningChildComponent;
    private final List<ComponentInstanceMigrationResult> componentResults;

    public ServiceEngineMigrationResult(String serviceEngineType, String failureReason, boolean runningChildComponent,
                                        List<ComponentInstanceMigrationResult> componentResults) {
        this.serviceEngineType = serviceEngineType;
        this.failureReason = failureReason;
        this.runningChildComponent = runningChildComponent;
        this.componentResults = componentResults;
    }

    public String getServiceEngineType() {
        return serviceEngineType;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public boolean hasRunningChildComponent() {
        return runningChildComponent;
    }

    public List<ComponentInstanceMigrationResult> getComponentResults() {
        return componentResults;
    }
}
