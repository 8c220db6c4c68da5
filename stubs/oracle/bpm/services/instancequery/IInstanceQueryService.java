// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancequery;

import oracle.bpel.services.bpm.common.IBPMContext;
import oracle.bpm.services.common.exception.BPMException;
import oracle.bpm.services.instancemanagement.model.IGrabInstanceContext;
import oracle.bpm.services.instancemanagement.model.IGrabInstanceContextRequest;
import oracle.bpm.services.instancemanagement.model.IGrabInstanceContextResponse;
import oracle.bpm.services.instancemanagement.model.IInstanceContextConfiguration;
import oracle.bpm.services.instancemanagement.model.IOpenActivityInfo;
import oracle.bpm.services.instancemanagement.model.IProcessInstance;

/**
 * Queries on process instances.
 */
public interface IInstanceQueryService {
    IProcessInstance getProcessInstance(IBPMContext context, String instanceId) throws BPMException;

    /**
     * The context at the request's location, with the flow changes its open activities allow.
     */
    IGrabInstanceContextResponse createGrabInstanceContext(IBPMContext context, IGrabInstanceContextRequest request) throws BPMException;

    /**
     * The context of one open activity: its data objects, instance attributes and correlation keys.
     */
    IGrabInstanceContext findGrabInstanceContextForActivity(IBPMContext context, IProcessInstance instance, IOpenActivityInfo activity,
                                                            IInstanceContextConfiguration configuration) throws BPMException;
}
