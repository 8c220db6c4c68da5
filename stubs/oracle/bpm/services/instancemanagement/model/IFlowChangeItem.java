// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

import java.util.List;

/**
 * A move an instance allows: from one open activity to any of its valid targets.
 */
public interface IFlowChangeItem {
    IOpenActivityInfo getSourceActivity();

    List<IActivityInfo> getValidGrabTargetActivities();
}
