// Stand-in for the process server's client API (stubs/, see README).
package oracle.bpm.services.instancemanagement.model.impl.alterflow;

import oracle.bpm.services.instancemanagement.model.IGrabInstanceContextRequest;
import oracle.bpm.services.instancemanagement.model.IInstanceContextConfiguration;
import oracle.bpm.services.instancemanagement.model.ILocationInfo;
import oracle.bpm.services.instancemanagement.model.IProcessInstance;

public class GrabInstanceContextRequest implements IGrabInstanceContextRequest {
    private final IProcessInstance processInstance;
    private final ILocationInfo location;

    private GrabInstanceContextRequest(IProcessInstance processInstance, ILocationInfo location) {
        this.processInstance = processInstance;
        this.location = location;
    }

    /**
     * The flag and the configuration change nothing in the stand-in's answers.
     */
    public static IGrabInstanceContextRequest create(IProcessInstance processInstance, boolean flag, ILocationInfo location,
                                                     IInstanceContextConfiguration configuration) {
        return new GrabInstanceContextRequest(processInstance, location);
    }

    @Override
    public IProcessInstance getProcessInstance() {
        return processInstance;
    }

    @Override
    public ILocationInfo getLocation() {
        return location;
    }
}
