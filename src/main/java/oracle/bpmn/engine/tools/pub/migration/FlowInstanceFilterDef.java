package oracle.bpmn.engine.tools.pub.migration;

import oracle.soa.management.util.flow.FlowInstanceFilter;

import org.apache.tools.ant.types.DataType;

/**
 * Ant data type, referenced by filterId, that selects flow instances by the parts of their
 * composite DN. An attribute left out matches every value.
 */
public class FlowInstanceFilterDef extends DataType {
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

    public FlowInstanceFilter createFlowInstanceFilter() {
        FlowInstanceFilter flowInstanceFilter = new FlowInstanceFilter();
        flowInstanceFilter.setPartition(partition);
        flowInstanceFilter.setCompositeName(compositeName);
        flowInstanceFilter.setRevision(revision);
        return flowInstanceFilter;
    }
}
