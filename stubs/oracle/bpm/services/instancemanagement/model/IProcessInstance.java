// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

/**
 * A process instance on the server.
 */
public interface IProcessInstance {
    String getInstanceId();
}
