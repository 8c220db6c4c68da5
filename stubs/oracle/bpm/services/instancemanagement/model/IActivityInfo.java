// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

/**
 * An activity of a process.
 */
public interface IActivityInfo {
    String getId();

    String getDisplayName();
}
