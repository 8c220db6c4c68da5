// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

/**
 * One component instance of a migrated, or not migrated, composite or flow instance.
 */
public class ComponentInstanceMigrationResult {
    private final String id;
    private final String name;
    private final String failureReason;
    private final String type;

    public ComponentInstanceMigrationResult(String id, String name, String failureReason, String type) {
        this.id = id;
        this.name = name;
        this.failureReason = failureReason;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public String getType() {
        return type;
    }
}
