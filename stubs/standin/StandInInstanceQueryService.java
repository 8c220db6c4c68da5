// Plain stand-in for the process server (stubs/, see README): its instance query service.
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.bpel.services.bpm.common.IBPMContext;
import oracle.bpm.services.common.exception.BPMException;
import oracle.bpm.services.instancemanagement.model.IActivityInfo;
import oracle.bpm.services.instancemanagement.model.ICorrelationKeyItem;
import oracle.bpm.services.instancemanagement.model.ICorrelationKeyProperty;
import oracle.bpm.services.instancemanagement.model.IFlowChangeItem;
import oracle.bpm.services.instancemanagement.model.IGrabInstanceContext;
import oracle.bpm.services.instancemanagement.model.IGrabInstanceContextRequest;
import oracle.bpm.services.instancemanagement.model.IGrabInstanceContextResponse;
import oracle.bpm.services.instancemanagement.model.IInstanceContextConfiguration;
import oracle.bpm.services.instancemanagement.model.ILocationInfo;
import oracle.bpm.services.instancemanagement.model.IOpenActivityInfo;
import oracle.bpm.services.instancemanagement.model.IProcessInstance;
import oracle.bpm.services.instancemanagement.model.IVariableItem;
import oracle.bpm.services.instancemanagement.model.impl.alterflow.LocationInfo;
import oracle.bpm.services.instancequery.IInstanceQueryService;

import org.w3c.dom.Element;

/**
 * Answers from the processInstance elements of the data file (ServerData): the instance's root
 * activity, its open activities with their valid targets, data objects, instance attributes and
 * correlation keys, and its container activities.
 */
public class StandInInstanceQueryService implements IInstanceQueryService {
    public static final int NOT_AUTHENTICATED = 401;
    public static final int NOT_FOUND = 404;

    /**
     * None of the three public methods reads the context argument, so any context, even null, is
     * accepted, whereas the server's query service works only for an authenticated BPM context.
     */
    @Override
    public IProcessInstance getProcessInstance(IBPMContext context, String instanceId) throws BPMException {
        instance(instanceId);
        return new ProcessInstance(instanceId);
    }

    @Override
    public IGrabInstanceContextResponse createGrabInstanceContext(IBPMContext context, IGrabInstanceContextRequest request) throws BPMException {
        Element instance = instance(request.getProcessInstance().getInstanceId());
        ILocationInfo location = request.getLocation();
        if (location == LocationInfo.ROOT_LOCATION) {
            location = new LocationInfo(activity(instance.getAttribute("rootActivity"), instance));
        }
        List<IFlowChangeItem> flowChanges = new ArrayList<IFlowChangeItem>();
        for (Element openActivity : ServerData.elements(instance, "openActivity")) {
            flowChanges.add(new FlowChange(activity(openActivity.getAttribute("id"), openActivity), activities(openActivity, "validTarget")));
        }
        IGrabInstanceContext grabInstanceContext = new GrabInstanceContext(location, activities(instance, "containerActivity"),
            new ArrayList<IVariableItem>(), new ArrayList<IVariableItem>(), new ArrayList<ICorrelationKeyItem>());
        return new GrabInstanceContextResponse(grabInstanceContext, flowChanges);
    }

    @Override
    public IGrabInstanceContext findGrabInstanceContextForActivity(IBPMContext context, IProcessInstance processInstance, IOpenActivityInfo activity,
                                                                   IInstanceContextConfiguration configuration) throws BPMException {
        Element instance = instance(processInstance.getInstanceId());
        Element openActivity = ServerData.find(instance, "openActivity", "id", activity.getId());
        if (openActivity == null) {
            throw new BPMException(NOT_FOUND, new String[] {" activity " + activity.getId() + " is not open"}, null);
        }
        List<ICorrelationKeyItem> correlationKeys = new ArrayList<ICorrelationKeyItem>();
        for (Element key : ServerData.elements(openActivity, "correlationKey")) {
            List<ICorrelationKeyProperty> properties = new ArrayList<ICorrelationKeyProperty>();
            for (Element property : ServerData.elements(key, "property")) {
                properties.add(new CorrelationKeyProperty(new QName(property.getAttribute("namespace"), property.getAttribute("localName")),
                    property.getAttribute("value")));
            }
            correlationKeys.add(new CorrelationKey(key.getAttribute("name"), Boolean.parseBoolean(key.getAttribute("reset")), properties));
        }
        return new GrabInstanceContext(new LocationInfo(activity), activities(instance, "containerActivity"), variables(openActivity, "dataObject"),
            variables(openActivity, "instanceAttribute"), correlationKeys);
    }

    private static Element instance(String instanceId) throws BPMException {
        Element instance = ServerData.find(ServerData.load().getDocumentElement(), "processInstance", "id", instanceId);
        if (instance == null) {
            throw new BPMException(NOT_FOUND, new String[] {" process instance " + instanceId + " not found"}, null);
        }
        return instance;
    }

    private static Activity activity(String id, Element element) {
        return new Activity(id, element.getAttribute("displayName"));
    }

    private static List<IActivityInfo> activities(Element parent, String tagName) {
        List<IActivityInfo> activities = new ArrayList<IActivityInfo>();
        for (Element element : ServerData.elements(parent, tagName)) {
            activities.add(activity(element.getAttribute("id"), element));
        }
        return activities;
    }

    private static List<IVariableItem> variables(Element parent, String tagName) {
        List<IVariableItem> variables = new ArrayList<IVariableItem>();
        for (Element element : ServerData.elements(parent, tagName)) {
            variables.add(new Variable(element.getAttribute("name"), Boolean.parseBoolean(element.getAttribute("editable"))));
        }
        return variables;
    }

    private record ProcessInstance(String instanceId) implements IProcessInstance {
        public String getInstanceId() {
            return instanceId;
        }
    }

    private record Activity(String id, String displayName) implements IOpenActivityInfo {
        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    private record FlowChange(IOpenActivityInfo sourceActivity, List<IActivityInfo> validTargets) implements IFlowChangeItem {
        public IOpenActivityInfo getSourceActivity() {
            return sourceActivity;
        }

        public List<IActivityInfo> getValidGrabTargetActivities() {
            return validTargets;
        }
    }

    private record Variable(String name, boolean editable) implements IVariableItem {
        public String getName() {
            return name;
        }

        public boolean isEditable() {
            return editable;
        }
    }

    private record CorrelationKeyProperty(QName name, String value) implements ICorrelationKeyProperty {
        public QName getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    private record CorrelationKey(String name, boolean reset, List<ICorrelationKeyProperty> properties) implements ICorrelationKeyItem {
        public String getName() {
            return name;
        }

        public boolean isReset() {
            return reset;
        }

        public List<ICorrelationKeyProperty> getProperties() {
            return properties;
        }
    }

    private record GrabInstanceContext(ILocationInfo location, List<IActivityInfo> containerActivities, List<IVariableItem> variables,
                                       List<IVariableItem> instanceAttributes, List<ICorrelationKeyItem> correlationKeys)
        implements IGrabInstanceContext {
        public ILocationInfo getLocation() {
            return location;
        }

        public List<IActivityInfo> getAvailableContainerActivities() {
            return containerActivities;
        }

        public List<IVariableItem> getAvailableVariables() {
            return variables;
        }

        public List<IVariableItem> getAvailableInstanceAttributes() {
            return instanceAttributes;
        }

        public List<ICorrelationKeyItem> getAvailableCorrelationKeys() {
            return correlationKeys;
        }
    }

    private record GrabInstanceContextResponse(IGrabInstanceContext grabInstanceContext, List<IFlowChangeItem> flowChanges)
        implements IGrabInstanceContextResponse {
        public IGrabInstanceContext getGrabInstanceContext() {
            return grabInstanceContext;
        }

        public List<IFlowChangeItem> getAvailableFlowChanges() {
            return flowChanges;
        }
    }
}
