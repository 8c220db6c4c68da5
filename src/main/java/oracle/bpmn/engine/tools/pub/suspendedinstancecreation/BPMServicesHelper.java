/*
 * Connects to a remote BPM server over the t3 protocol and authenticates one user. Both the client
 * factory and the resulting context are kept in static fields shared by every caller in the JVM.
 * createContext must run first: it builds the factory from host and port, then authenticates
 * through that factory. getInstanceQueryService reads the same factory. Authentication failures
 * become Ant build failures.
 */
package oracle.bpmn.engine.tools.pub.suspendedinstancecreation;

import java.util.HashMap;
import java.util.Map;

import oracle.bpel.services.bpm.common.IBPMContext;
import oracle.bpel.services.workflow.client.IWorkflowServiceClientConstants;
import oracle.bpm.client.BPMServiceClientFactory;
import oracle.bpm.client.common.BPMServiceClientException;
import oracle.bpm.services.common.exception.BPMException;
import oracle.bpm.services.instancequery.IInstanceQueryService;

import org.apache.tools.ant.BuildException;

public class BPMServicesHelper 
{  
    /**
     * Cached after the first successful authentication; later createContext calls return it and
     * ignore the config they are given.
     */
    private static IBPMContext bpmContext = null;
    /**
     * Set by createContext before authentication and null until then, so getInstanceQueryService
     * needs createContext to have run.
     */
    private static BPMServiceClientFactory factory = null;
    
    public static IBPMContext createContext(BpmServicesConfig bpmServicesConfig)
    {
        if (bpmContext != null)
            return bpmContext;
        
        // The factory must exist before the private overload runs, because it authenticates
        // through it. If authentication fails, the context stays null and the next call builds
        // both again.
        factory = createBPMServiceClientFactory(bpmServicesConfig.getHost(), bpmServicesConfig.getPort());
        
        bpmContext = createContext(bpmServicesConfig.getUser(), bpmServicesConfig.getPassword(), bpmServicesConfig.getJpsIdContext());
        
        return bpmContext;
    }
    
    public static IInstanceQueryService getInstanceQueryService()
    {
        return factory.getBPMServiceClient().getInstanceQueryService();
    }
    
    private static IBPMContext createContext(String user, String password, String jps)
    {           
        try 
        {
            bpmContext = factory.getBPMUserAuthenticationService().authenticate(user, password.toCharArray(), jps);
            return bpmContext;
        } 
        catch (BPMException e) 
        {
            throw getBuildException(user, e);
        } 
        catch (BPMServiceClientException e) 
        {
            throw getBuildException(user, e);
        }
    }
    
    private static BuildException getBuildException(String user, Exception e)
    {
        return new BuildException("Failed to authenticate user " + user + "\n\t" + e.getMessage());
    }
    
    private static BPMServiceClientFactory createBPMServiceClientFactory(String host,String port)
    {
        Map<IWorkflowServiceClientConstants.CONNECTION_PROPERTY, String> properties = new HashMap<IWorkflowServiceClientConstants.CONNECTION_PROPERTY, String>();
        properties.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.CLIENT_TYPE, "REMOTE");
        properties.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_PROVIDER_URL, "t3://" + host + ":" + port);
        properties.put(IWorkflowServiceClientConstants.CONNECTION_PROPERTY.EJB_INITIAL_CONTEXT_FACTORY, DEFAULT_INITIAL_CONTEXT_FACTORY);
        return BPMServiceClientFactory.getInstance(properties, null, null);

    }
    /**
     * Class name of the JNDI initial context factory used for the remote EJB lookups.
     */
    private static String DEFAULT_INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";

}
