package oracle.bpmn.engine.tools.pub.migration;

/**
 * Thrown by LocatorConfig.validate for incomplete connection data.
 */
public class LocatorConfigException extends Exception {
    public LocatorConfigException(String message) {
        super(message);
    }
}
