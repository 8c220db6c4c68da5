// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

/**
 * An activity that an instance has open.
 */
public interface IOpenActivityInfo extends IActivityInfo {
}
