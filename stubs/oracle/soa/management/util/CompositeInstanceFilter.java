// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.util;

/**
 * Selects composite instances by partition, composite name and revision; null matches every value.
 */
public class CompositeInstanceFilter {
    private String partition;
    private String compositeName;
    private String revision;

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public String getCompositeName() {
        return compositeName;
    }

    public void setCompositeName(String compositeName) {
        this.compositeName = compositeName;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }
}
