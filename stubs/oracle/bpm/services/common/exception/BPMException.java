// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.common.exception;

/**
 * A failure reported by the BPM services: an error code and the arguments of its message.
 */
public class BPMException extends Exception {
    public BPMException(int errorCode, String[] arguments, Throwable cause) {
        super("Error " + errorCode + ":" + String.join(",", arguments), cause);
    }
}
