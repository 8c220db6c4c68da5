// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management;

/**
 * Names one revision of a composite in a partition.
 */
public class CompositeDN {
    private final String stringDN;

    public CompositeDN(String partition, String compositeName, String revision) {
        this.stringDN = partition + "/" + compositeName + "/" + revision;
    }

    public String getStringDN() {
        return stringDN;
    }
}
