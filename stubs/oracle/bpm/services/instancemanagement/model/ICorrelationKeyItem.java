// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

import java.util.List;

/**
 * A correlation key, with its properties.
 */
public interface ICorrelationKeyItem {
    String getName();

    boolean isReset();

    List<ICorrelationKeyProperty> getProperties();
}
