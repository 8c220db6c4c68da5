/*
 * Single-method contract producing a DOM Document; implementations may throw any exception.
 */
package oracle.bpmn.engine.tools.pub.suspendedinstancecreation;

import org.w3c.dom.Document;

public interface IProcessInstanceConverter {
    Document getDocument() throws Exception;
}
