package oracle.bpmn.engine.tools.pub.migration;

import oracle.soa.management.util.CompositeInstanceFilter;

import org.apache.tools.ant.types.DataType;

/**
 * Ant data type, referenced by filterId, that selects composite instances by the parts of their
 * composite DN. An attribute left out matches every value.
 */
public class CompositeInstanceFilterDef extends DataType {
    private String partition;
    private String compositeName;
    private String revision;

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public void setCompositeName(String compositeName) {
        this.compositeName = compositeName;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public CompositeInstanceFilter createCompositeInstanceFilter() {
        CompositeInstanceFilter compositeInstanceFilter = new CompositeInstanceFilter();
        compositeInstanceFilter.setPartition(partition);
        compositeInstanceFilter.setCompositeName(compositeName);
        compositeInstanceFilter.setRevision(revision);
        return compositeInstanceFilter;
    }
}
