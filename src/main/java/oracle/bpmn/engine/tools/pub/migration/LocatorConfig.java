package oracle.bpmn.engine.tools.pub.migration;

import org.apache.tools.ant.types.DataType;

/**
 * Ant data type holding the connection data of a locator session, referenced by its configId.
 */
public class LocatorConfig extends DataType {
    private String host;
    private String port;
    private String user;
    private String password;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Every attribute is required; the first one missing is named in the exception.
     */
    public void validate() throws LocatorConfigException {
        validateSet("host", host);
        validateSet("port", port);
        validateSet("user", user);
        validateSet("password", password);
    }

    private static void validateSet(String attribute, String value) throws LocatorConfigException {
        if (value == null || value.isEmpty()) {
            throw new LocatorConfigException("Attribute " + attribute + " is not set");
        }
    }
}
