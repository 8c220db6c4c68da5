// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.List;

/**
 * The component instances of one service engine within a flow instance, judged against the target
 * revision.
 */
public class ServiceEngineMigrationReport {
    private final String serviceEngineType;
    private final boolean runningChildComponent;
    private final List<ComponentInstanceMigrationReport> componentInstanceReports;

    public ServiceEngineMigrationReport(String serviceEngineType, boolean runningChildComponent,
                                       List<ComponentInstanceMigrationReport> componentInstanceReports) {
        this.serviceEngineType = serviceEngineType;
        this.runningChildComponent = runningChildComponent;
        this.componentInstanceReports = componentInstanceReports;
    }

    public String getServiceEngineType() {
        return serviceEngineType;
    }

    public boolean hasRunningChildComponent() {
        return runningChildComponent;
    }

    public int getComponentInstanceCount() {
        return componentInstanceReports.size();
    }

    public List<ComponentInstanceMigrationReport> getComponentInstanceReports() {
        return componentInstanceReports;
    }
}
