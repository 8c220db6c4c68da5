package oracle.bpmn.engine.tools.pub.migration;

/**
 * Failure of one locator action. LocatorSession logs it and goes on with its next action.
 */
public class LocatorActionException extends Exception {
    public LocatorActionException(Throwable cause) {
        super(cause);
    }

    public LocatorActionException(String message) {
        super(message);
    }
}
