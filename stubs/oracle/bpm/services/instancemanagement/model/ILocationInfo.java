// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

/**
 * A location in a process instance: the activity it stands at.
 */
public interface ILocationInfo {
    IActivityInfo getActivityInfo();
}
