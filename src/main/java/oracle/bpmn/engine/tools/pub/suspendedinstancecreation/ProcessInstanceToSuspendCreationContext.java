/*
 * Builds an XML template of a BPM process instance's grab context: its data objects, editable
 * instance attributes and correlation keys, with values left as $name placeholders. getDocument
 * asks the instance query service once for the root-level context. The visitor methods then walk
 * the response into a DOM tree under a namespaced root, making one more server call for the
 * activity they render. Flow changes, targets and data objects are sorted through TreeSets so
 * their order is stable. The query service and BPM context must be set through the setters before
 * getDocument, and the finished document is cached for later calls.
 */
package oracle.bpmn.engine.tools.pub.suspendedinstancecreation;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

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
import oracle.bpm.services.instancemanagement.model.impl.alterflow.GrabInstanceContextRequest;
import oracle.bpm.services.instancemanagement.model.impl.alterflow.InstanceContextConfiguration;
import oracle.bpm.services.instancemanagement.model.impl.alterflow.LocationInfo;
import oracle.bpm.services.instancequery.IInstanceQueryService;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ProcessInstanceToSuspendCreationContext implements IProcessInstanceConverter {

    /**
     * Root element namespace; only the root is created namespace-aware, and every child comes from
     * createElement without a namespace.
     */
    public static final String NAMESPACE = "http://xmlns.oracle.com/bpmn/suspendedinstancecreationcontext";
    public static final String SIC = "suspendedInstanceCreationContext";
    public static final String PREFIX = "sic";
    public static final String ID = "id";
    /**
     * Passed to createCDATANode so data object and attribute values become $ placeholders rather
     * than real values.
     */
    public static final boolean IS_TEMPLATE_VARIABLE = true;

    private Document document;
    private IProcessInstance instance;
    private IInstanceQueryService instanceQueryService;
    private IBPMContext context;
    /**
     * Prefix for per-key namespace declarations; key number n declares ckpn, for example ckp0 for
     * the first key.
     */
    private String CORRELATION_PROPERTY_PREFIX = "ckp";
    
    public ProcessInstanceToSuspendCreationContext(IProcessInstance instance)
    {
        this.instance = instance;
    }
    
    @Override
    public Document getDocument() throws Exception 
    {     
        // Later calls return the cached document without contacting the server again.
        if (document == null)
        {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.newDocument();
            
            // parent node. there is only 1
            Element root = document.createElementNS(NAMESPACE, SIC);
            // Declares xmlns:sic on the root and sets its prefix, so the root serializes as
            // sic:suspendedInstanceCreationContext.
            root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE + ":" + PREFIX, NAMESPACE);
            root.setPrefix(PREFIX);
            document.appendChild(root);
            
            // populate sic instance
            IInstanceContextConfiguration instanceContextConfiguration = new InstanceContextConfiguration.Builder()
                        .includeOpenActivities()
                        .includeOpenActivityContainers()
                        .includeProcessInstanceAttributes()
                        .includeProjectDataObjects()
                        .includeActivityInstanceAttributes()
                        .build();
            // The request targets the instance's root location with the configuration built above.
            IGrabInstanceContextRequest request = GrabInstanceContextRequest.create(instance, false, LocationInfo.ROOT_LOCATION, instanceContextConfiguration);
            // A single server call for the whole instance. BPMException propagates to the caller
            // of getDocument, and the partly built document is dropped so a later call builds anew.
            try
            {
                IGrabInstanceContextResponse grabInstanceContextResponse = instanceQueryService.createGrabInstanceContext(context, request);
                visitContainer(grabInstanceContextResponse, root);
            }
            catch (Exception e)
            {
                document = null;
                throw e;
            }
        }
        
        return document;
    }
    
    private void visitContainer(IGrabInstanceContextResponse response, Element rootElement) throws BPMException
    {
        // Flow changes are ordered by source activity id, so the first item is the one with the
        // smallest id; two items with the same source id keep only the first one added.
        SortedIterator<IFlowChangeItem> flowChangeItems = new SortedIterator<IFlowChangeItem>(response.getAvailableFlowChanges(), new Comparator<IFlowChangeItem>() {

            @Override
            public int compare(IFlowChangeItem aFlowChangeItem, IFlowChangeItem anotherFlowChangeItem) {
                
               return aFlowChangeItem.getSourceActivity().getId().compareTo(anotherFlowChangeItem.getSourceActivity().getId());
            }
            
        });
        
        // Add new nodes               
        Element contextsElement = createElement("container", rootElement);
        
        // the top-level container is marked with elementFormDefault="qualified"
        if (rootElement.getLocalName().equals(SIC))
        {
            contextsElement.setAttribute("elementFormDefault", "qualified");
        }
        
        Element idContextsElement = createElement(ID, contextsElement);
        // The container id is the display name of the activity at the grab context's location, not
        // its id.
        createTextNode(response.getGrabInstanceContext().getLocation().getActivityInfo().getDisplayName(), idContextsElement);
        // Renders the source activity of the first sorted flow change, which makes a second server
        // call; at least one flow change must be available.
        this.visit(flowChangeItems.iterator().next().getSourceActivity(), contextsElement);
        
        // Checked after the tree is built: any available container activity, such as a subprocess,
        // fails the whole build with error 70600, and getDocument then drops the document.
        if (response.getGrabInstanceContext().getAvailableContainerActivities().iterator().hasNext())
        {
            throw new BPMException(70600, new String[] {" 'Subprocesses or reusable processes are not allowed'"}, null);
        }

    }
    
    /**
     * Writes a flowChange element holding the source activity's context and a validTargets list of
     * target ids sorted by id.
     */
    private void visit(IFlowChangeItem flowChangeItem, Element openActivitiesElement) throws BPMException
    {
        
        Element flowChangeItemElement = createElement("flowChange", openActivitiesElement);
        
        visit(flowChangeItem.getSourceActivity(), flowChangeItemElement);
        
        Element validTargetsElement = createElement("validTargets", flowChangeItemElement);
        
        for(IActivityInfo activityInfo : new SortedIterator<IActivityInfo>(flowChangeItem.getValidGrabTargetActivities(), new Comparator<IActivityInfo>() {

            @Override
            public int compare(IActivityInfo anActivityInfo, IActivityInfo anotherActivityInfo) {
                
               return anActivityInfo.getId().compareTo(anotherActivityInfo.getId());
            }
        }))
        {
           // Because the parent is named validTargets, each target is written as a validTarget
           // element with an id child.
           this.visitActivity(activityInfo, validTargetsElement);
        }
    }
    
    /**
     * Chooses the element name from the parent's node name: validTarget under validTargets,
     * activity under any other parent, each with an id child.
     */
    private void visitActivity(IActivityInfo activityInfo, Element parent)
    {   
        Element activityElement;
        if (parent.getNodeName().equals("validTargets"))
        {
            activityElement = createElement("validTarget", parent);
        }
        else
        {
            activityElement = createElement("activity", parent);
        }
        
        Element idElement = createElement(ID, activityElement);       
        createTextNode(activityInfo.getId(), idElement);
    }
    
    /**
     * Writes four sections into the container in fixed order: dataObjects,
     * processInstanceAttributes, correlationKeys and openActivity.
     */
    private void visit(IGrabInstanceContext context, Element containerElement) throws BPMException
    {        
        // data objects
        Element dataObjectsElement = createElement("dataObjects", containerElement);
        
        // Data objects are sorted by name; two with the same name keep only the first one added.
        for (IVariableItem variableItem : new SortedIterator<IVariableItem>(context.getAvailableVariables(), new Comparator<IVariableItem>() {
                    @Override
                    public int compare(IVariableItem aVariableItem, IVariableItem anotherVariableItem) {
                        return aVariableItem.getName().compareTo(anotherVariableItem.getName());
                    }
                })
            )
        {
            visit(variableItem, dataObjectsElement);
        }
        
        // process instance attributes
        Element processInstanceAttributesElement = createElement("processInstanceAttributes", containerElement);
        // Instance attributes keep the service's order, and only editable ones are written, so
        // every written attribute has isEditable true.
        for (IVariableItem variableItem : context.getAvailableInstanceAttributes()) {
            if (variableItem.isEditable())
            {
                visit(variableItem, processInstanceAttributesElement);
            }
        }
        
        // correlation keys
        Element correlationKeysElement = createElement("correlationKeys", containerElement);
        // Running key index that makes each key's namespace prefix unique: the first key gets
        // ckp0, the second ckp1.
        int count = 0;
        for (ICorrelationKeyItem key : context.getAvailableCorrelationKeys()) {
            Element correlationKeyItemElement = createElement("correlationKey", correlationKeysElement);
            Element nameElement = createElement("name", correlationKeyItemElement);
            createTextNode(key.getName(), nameElement);
            Element resetElement = createElement("reset", correlationKeyItemElement);
            createTextNode(Boolean.toString(key.isReset()), resetElement);
            this.visitProperties(key, correlationKeyItemElement, count);
            count++;
        }
        
        // open activities         
        Element openActivityElement = createElement("openActivity", containerElement);
        Element labelElement = createElement(ID, openActivityElement);
        // The id is written as the literal text $activityId, a placeholder in the same style as
        // the $name values.
        createTextNode("$activityId", labelElement);
    } 
    
    private void visitProperties(ICorrelationKeyItem key, Element correlationKeyItemElement, int number) {
        Element propertiesElement = createElement("properties", correlationKeyItemElement);
        // The prefix's namespace is taken from the first property's QName; for key 1 whose first
        // property is {urn:a}orderId, this declares xmlns:ckp1="urn:a".
        propertiesElement.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE + ":" + CORRELATION_PROPERTY_PREFIX + number, key.getProperties().iterator().next().getName().getNamespaceURI());
        for (ICorrelationKeyProperty property : key.getProperties()) {
            visitProperty(property, propertiesElement, number);
        }
    }
    
    private void visit(IVariableItem variable, Element parent)
    {
        Element variableElement;
        // Element name follows the parent: dataObject under dataObjects, processInstanceAttribute
        // under any other parent.
        if (parent.getNodeName().equals("dataObjects"))
        {
            variableElement = createElement("dataObject", parent);
        }
        else
        {
            variableElement = createElement("processInstanceAttribute", parent);
        }
        
        Element nameElement = createElement("name", variableElement);        
        createTextNode(variable.getName(), nameElement);

        Element valueElement = createElement("value", variableElement);        
        // The value is the $-prefixed name, not the variable's value: a variable named orderTotal
        // gets <![CDATA[$orderTotal]]>.
        createCDATANode(variable.getName(), valueElement, IS_TEMPLATE_VARIABLE);

        Element isEditableElement = createElement("isEditable", variableElement);        
        createTextNode(Boolean.toString(variable.isEditable()), isEditableElement);
    }
    
    private void visitProperty(ICorrelationKeyProperty property, Element propertiesElement, int number) {
        Element propertyElement = createElement("property", propertiesElement);
        Element nameElement = createElement("name", propertyElement);
        // With number 1 and local name orderId the name reads ckp1:orderId, matching the
        // xmlns:ckp1 declaration on the properties element.
        createTextNode(CORRELATION_PROPERTY_PREFIX + number + ":" + property.getName().getLocalPart(), nameElement);
        Element valueElement = createElement("value", propertyElement);
        // Unlike variables, correlation property values are written as real values, not
        // placeholders.
        createTextNode(property.getValue(), valueElement);
    }

    
    /**
     * Fetches the context of one open activity with a wider configuration than getDocument's,
     * including children, correlation keys and process data objects, then renders it into parent;
     * a BPMException from the call propagates.
     */
    private void visit(IOpenActivityInfo openActivityInfo, Element parent) throws BPMException
    {
        IInstanceContextConfiguration instanceContextConfiguration = new InstanceContextConfiguration.Builder()
                                        .includeActivityInstanceAttributes()
                                        .includeProjectDataObjects()
                                        .includeChildren()
                                        .includeCorrelationKeys()
                                        .includeProcessDataObjects()
                                        .includeOpenActivities()
                                        .includeProcessInstanceAttributes()
                                        .build();
        
        IGrabInstanceContext grabInstanceContext = instanceQueryService.findGrabInstanceContextForActivity(context, instance, openActivityInfo, instanceContextConfiguration);        
        visit(grabInstanceContext, parent);      
    }
    
    /**
     * Writes a location element with the activity id twice: once in its own id child and once
     * inside a nested activity element.
     */
    private void visit(ILocationInfo locationInfo, Element activityPathInfoElement) {
        Element locationElement = createElement("location", activityPathInfoElement);
        Element idElement = createElement(ID, locationElement);
        createTextNode(locationInfo.getActivityInfo().getId(), idElement);
        visitActivity(locationInfo.getActivityInfo(), locationElement);
    }
    
    /**
     * Elements are created without a namespace and appended to parent, so they serialize
     * unprefixed inside the sic root.
     */
    private Element createElement(String name, Element parent)
    {
        Element e = document.createElement(name);
        parent.appendChild(e);
        return e;
    }
    
    private void createTextNode(String text, Element parent)
    {
        Text textNode = document.createTextNode(text);
        parent.appendChild(textNode);
    }
    
    private void createCDATANode(String text, Element parent)
    {
        createCDATANode(text, parent, false);
    }

    /**
     * Prepends $ when isTemplateVariable is true; with text amount this gives CDATA $amount,
     * otherwise amount.
     */
    private void createCDATANode(String text, Element parent, boolean isTemplateVariable)
    {
        Text textNode = document.createCDATASection((isTemplateVariable ? "$" : "") + text);
        parent.appendChild(textNode);
    }
    
    /**
     * Must be set before getDocument; every server call in this class goes through this service.
     */
    public void setInstanceQueryService(IInstanceQueryService anInstanceQueryService)
    {
        this.instanceQueryService = anInstanceQueryService;
    }

    /**
     * BPM context passed on each server call; must be set before getDocument.
     */
    public void setContext(IBPMContext aContext)
    {
        this.context = aContext;
    }
    
    /**
     * Iterable view that copies the source into a TreeSet once, so iteration follows the
     * comparator; elements that compare equal are kept once.
     */
    private static class SortedIterator<T> implements Iterable<T> {
        TreeSet<T> set;
        SortedIterator(Iterable<T> iterable, Comparator<T> comparator) {
            set = new TreeSet<T> (comparator);
            for (T element : iterable)
                set.add(element);
        }
        @Override
        public Iterator<T> iterator() {
            return set.iterator();
        }
    }
    
}
