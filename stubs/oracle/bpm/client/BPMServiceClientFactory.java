// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.client;

import java.util.Map;

import oracle.bpel.services.bpm.common.IBPMContext;
import oracle.bpel.services.workflow.client.IWorkflowServiceClientConstants;
import oracle.bpm.client.common.BPMServiceClientException;
import oracle.bpm.services.common.exception.BPMException;
import oracle.bpm.services.instancequery.IInstanceQueryService;

import standin.ServerData;
import standin.StandInInstanceQueryService;

/**
 * Gives the BPM services of the stand-in server. The connection properties name no real server
 * here, so none of them is read.
 */
public class BPMServiceClientFactory {

    /**
     * The two options after the properties are null for every caller here.
     */
    public static BPMServiceClientFactory getInstance(Map<IWorkflowServiceClientConstants.CONNECTION_PROPERTY, String> properties,
                                                      Object optionA, Object optionB) {
        return new BPMServiceClientFactory();
    }

    public BPMUserAuthenticationService getBPMUserAuthenticationService() {
        return new BPMUserAuthenticationService();
    }

    public BPMServiceClient getBPMServiceClient() {
        return new BPMServiceClient();
    }

    public static class BPMUserAuthenticationService {
        /**
         * Checks the user and password against the stand-in's data file.
         */
        public IBPMContext authenticate(String user, char[] password, String jpsIdContext) throws BPMException, BPMServiceClientException {
            boolean accepted;
            try {
                accepted = ServerData.accepts(user, new String(password));
            } catch (IllegalStateException e) {
                throw new BPMServiceClientException(e.getMessage(), e);
            }
            if (!accepted) {
                throw new BPMException(StandInInstanceQueryService.NOT_AUTHENTICATED, new String[] {" user " + user + " was not accepted"}, null);
            }
            return new IBPMContext() {
            };
        }
    }

    public static class BPMServiceClient {
        public IInstanceQueryService getInstanceQueryService() {
            return new StandInInstanceQueryService();
        }
    }
}
