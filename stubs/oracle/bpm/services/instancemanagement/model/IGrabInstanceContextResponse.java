// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

import java.util.List;

/**
 * The context at a location, with the flow changes the instance allows.
 */
public interface IGrabInstanceContextResponse {
    IGrabInstanceContext getGrabInstanceContext();

    List<IFlowChangeItem> getAvailableFlowChanges();
}
