// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import java.util.Map;

/**
 * Maps components of the instances being migrated to components of the target revision.
 */
public class MigrationPlan {
    private final Map<String, String> componentMappings;

    MigrationPlan(Map<String, String> componentMappings) {
        this.componentMappings = componentMappings;
    }

    /**
     * The component of the target revision that the given one maps to; itself when unmapped.
     */
    public String getTargetComponent(String sourceComponent) {
        return componentMappings.getOrDefault(sourceComponent, sourceComponent);
    }
}
