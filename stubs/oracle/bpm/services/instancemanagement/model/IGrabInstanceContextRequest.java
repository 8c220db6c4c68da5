// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

/**
 * Asks for the context of a process instance at a location.
 */
public interface IGrabInstanceContextRequest {
    IProcessInstance getProcessInstance();

    ILocationInfo getLocation();
}
