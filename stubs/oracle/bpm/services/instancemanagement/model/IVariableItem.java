// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model;

/**
 * A data object or instance attribute.
 */
public interface IVariableItem {
    String getName();

    boolean isEditable();
}
