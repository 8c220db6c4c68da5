// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

/**
 * Which parts of an instance context to include.
 */
public interface IInstanceContextConfiguration {
}
