// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

import javax.xml.namespace.QName;

/**
 * One property of a correlation key.
 */
public interface ICorrelationKeyProperty {
    QName getName();

    String getValue();
}
