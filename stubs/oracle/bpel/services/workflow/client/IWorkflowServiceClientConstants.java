// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpel.services.workflow.client;

public interface IWorkflowServiceClientConstants {
    /**
     * Keys of the connection properties given to BPMServiceClientFactory.
     */
    enum CONNECTION_PROPERTY {
        CLIENT_TYPE,
        EJB_PROVIDER_URL,
        EJB_INITIAL_CONTEXT_FACTORY
    }
}
