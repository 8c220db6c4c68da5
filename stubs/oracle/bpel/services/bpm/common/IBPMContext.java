// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpel.services.bpm.common;

/**
 * An authenticated user's context, handed to every query.
 */
public interface IBPMContext {
}
