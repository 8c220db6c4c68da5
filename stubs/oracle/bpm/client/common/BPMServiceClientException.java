// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.client.common;

/**
 * The client could not reach the BPM services.
 */
public class BPMServiceClientException extends Exception {
    public BPMServiceClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
