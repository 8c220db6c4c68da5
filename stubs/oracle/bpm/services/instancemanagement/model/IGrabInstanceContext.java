// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

import java.util.List;

/**
 * What an instance holds at a location.
 */
public interface IGrabInstanceContext {
    ILocationInfo getLocation();

    List<IActivityInfo> getAvailableContainerActivities();

    List<IVariableItem> getAvailableVariables();

    List<IVariableItem> getAvailableInstanceAttributes();

    List<ICorrelationKeyItem> getAvailableCorrelationKeys();
}
