// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.internal.facade;

/**
 * Names the component whose pending instances a patching run processes, and how many at most
 * (all when batchSize is null).
 */
public class PatchingContextImpl {
    private String domain;
    private String compositeName;
    private String revision;
    private String componentName;
    private String componentType;
    private Integer batchSize;
    private String comments;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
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

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public Integer getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(Integer batchSize) {
        this.batchSize = batchSize;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
