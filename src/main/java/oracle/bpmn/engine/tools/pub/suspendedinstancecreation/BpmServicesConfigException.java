/*
 * Checked exception holding only a message; CreateXmlContextFile catches it from config
 * validation.
 */
package oracle.bpmn.engine.tools.pub.suspendedinstancecreation;

public class BpmServicesConfigException extends Exception {
    public BpmServicesConfigException(String message) {
        super(message);
    }
}
