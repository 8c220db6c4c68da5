package oracle.bpmn.engine.tools.pub.suspendedinstancecreation;

import org.apache.tools.ant.types.DataType;

/**
 * Ant data type, referenced by createXmlContextFile's bpmSvcId, holding the connection data of
 * the BPM services: host, port, user and password are required, jpsIdContext is optional.
 */
public class BpmServicesConfig extends DataType
{
    private String host;
    private String port;
    private String user;
    private String password;
    private String jpsIdContext;

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getJpsIdContext()
    {
        return jpsIdContext;
    }

    public void setJpsIdContext(String jpsIdContext)
    {
        this.jpsIdContext = jpsIdContext;
    }

    /**
     * The first required attribute that is missing is named in the exception.
     */
    public void validateInput() throws BpmServicesConfigException
    {
        validateSet("host", host);
        validateSet("port", port);
        validateSet("user", user);
        validateSet("password", password);
    }

    private static void validateSet(String attribute, String value) throws BpmServicesConfigException
    {
        if (value == null || value.isEmpty())
        {
            throw new BpmServicesConfigException("Attribute " + attribute + " is not set");
        }
    }
}
