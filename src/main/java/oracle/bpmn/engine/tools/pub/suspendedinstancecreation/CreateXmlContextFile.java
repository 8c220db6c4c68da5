/*
 * Ant task that fetches one BPM process instance and writes an XML template of its editable
 * context to a file, logging progress to a shared report. It looks up two objects registered in
 * the Ant project by id, a BpmServicesConfig and a GenerateContextCreationReport, and validates
 * them. It then authenticates through BPMServicesHelper, queries the instance, and hands it to
 * ProcessInstanceToSuspendCreationContext to build the DOM. The report file is written only after
 * the XML file has been written; any earlier failure ends the task with a BuildException.
 */
package oracle.bpmn.engine.tools.pub.suspendedinstancecreation;

import com.collaxa.cube.xml.dom.DOMUtil;

import java.io.FileWriter;
import java.io.IOException;

import oracle.bpel.services.bpm.common.IBPMContext;
import oracle.bpm.services.common.exception.BPMException;
import oracle.bpm.services.instancemanagement.model.IProcessInstance;
import oracle.bpmn.engine.tools.pub.common.BaseAntTask;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class CreateXmlContextFile extends BaseAntTask
{
    
    /**
     * Project reference id of the GenerateContextCreationReport; all four attributes start empty,
     * which validateInput rejects.
     */
    private String reportId = "";
    private String bpmSvcId = "";
    private String processId = "";
    /**
     * Path the generated XML is written to; an existing file is overwritten.
     */
    private String outputContextFile = "";
    
    public String getProcessId()
    {
        return processId;
    }
    
    public String getReportId()
    {
        return reportId;
    }
    
    public String getBpmSvcId()
    {
        return bpmSvcId;
    }
    
    public String getOutputContextFile()
    {
        return outputContextFile;
    }

    public void setOutputContextFile(String anOutputContextFile)
    {
        this.outputContextFile = anOutputContextFile;
    }

    public void setProcessId(String aProcessId)
    {
        this.processId = aProcessId;
    }

    public void setReportId(String aReportId)
    {
        this.reportId = aReportId;
    }
    
    public void setBpmSvcId(String aBpmSvcId)
    {
        this.bpmSvcId = aBpmSvcId;
    }

    @Override
    public void doExecute() throws BuildException
    {
        // Step 0: Requires fields - make sure that mandatory parameters were passed into the task
        try
        {
            // Runs before any project reference is read, so a missing attribute fails without
            // touching the project or the server.
            validateInput();
        }
        catch (Exception e)
        {
            log("createXmlContextFile exception", Project.MSG_ERR);
            throw new BuildException("Failed validating task entries : " + e.getMessage());
        }
        
        // Step 1: Get BpmServicesConfig object reference
        BpmServicesConfig bpmServicesConfig = (BpmServicesConfig) getProject().getReference(bpmSvcId);
        // getReference returns null for an unknown id; if the id names an object of another type,
        // the cast fails instead.
        if (bpmServicesConfig == null)
        {
            log("bpmServicesConfig exception", Project.MSG_ERR);
            throw new BuildException("BpmServicesConfig not found. Id: " + bpmSvcId);
        }
        
        GenerateContextCreationReport generateContextCreationReport = (GenerateContextCreationReport) getProject().getReference(reportId);
        if (generateContextCreationReport == null)
        {
            log("generateContextCreationReport exception", Project.MSG_ERR);
            throw new BuildException("GenerateContextCreationReport not found. Id: " + reportId);
        }
        
        generateContextCreationReport.addToOutputFileContext("Begin execution of suspended instances creation bpmContext");

        // The thread's context class loader is swapped for this task's own loader, so that code
        // looking up classes through it during the remote calls sees the classes loaded with this
        // task.
        ClassLoader oldClassloader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        
        // Step 2: Validate the input data in the BPMServicesConfig object
        try
        {
            bpmServicesConfig.validateInput();
        }
        catch (BpmServicesConfigException e)
        {
            log("bpmServiceConfig exception", Project.MSG_ERR);
            throw new BuildException("Failed validating bpmServiceConfig data " + bpmSvcId + ". Details: " + e.getMessage());
        }
        
        generateContextCreationReport.addToOutputFileContext("Checking connection properties");
        
        // Step 3: Creates BPMContext
        IBPMContext bpmContext = BPMServicesHelper.createContext(bpmServicesConfig);
        
        generateContextCreationReport.addToOutputFileContext("Getting process instance");
        
        IProcessInstance processInstance;
        
        // Step 4: Retrieves process instance
        
        try
        {
            // Needs the factory set by the createContext call above; a BPMException from the
            // lookup becomes a BuildException.
            processInstance = BPMServicesHelper.getInstanceQueryService().getProcessInstance(bpmContext, this.processId);
        }
        catch (BPMException e)
        {
            log("Failed getting procesInstance with id: " + this.processId, Project.MSG_ERR);
            throw new BuildException("Failed getting processInstance" + e.getMessage());
        }

        // create document
        ProcessInstanceToSuspendCreationContext toSuspendCreationContext = new ProcessInstanceToSuspendCreationContext(processInstance);
        
        // getDocument makes the server calls and needs the context and query service, so both
        // setters run before it. An IOException from writing is caught first; every other
        // exception, including a BPMException from building the document, falls to the general
        // handler.
        try {
            
            // set instance context
            toSuspendCreationContext.setContext(bpmContext);
            // set instance query service
            toSuspendCreationContext.setInstanceQueryService(BPMServicesHelper.getInstanceQueryService());
            
            // write document to file
            String xml = DOMUtil.toXML(toSuspendCreationContext.getDocument());
            // try-with-resources closes the writer even when the write throws.
            try (FileWriter fileWriter = new FileWriter (outputContextFile))
            {
                fileWriter.write (xml);
            }
            generateContextCreationReport.addToOutputFileContext("Output for instance " + this.processId + " has been written to file " + 
                                      this.getOutputContextFile());
            log("Output for instance " + this.processId + " has been written to file " + 
                                      this.getOutputContextFile(), Project.MSG_INFO);
        } 
        catch (IOException e) 
        {
            log("Error while creating xml file" + e.getMessage(), Project.MSG_ERR);
            throw new BuildException("Could not create xml file" + e.getMessage());
        }
        catch (Exception e) {
            log("Failed creating XML Document: " + e.getMessage(), Project.MSG_ERR);
            throw new BuildException("Failed creating XML Document: " + e.getMessage());
        } 
        
        Thread.currentThread().setContextClassLoader(oldClassloader);
        // Writes the accumulated report lines to the report file as the last step.
        generateContextCreationReport.execute();
    }
    
    /**
     * Fails unless all four attributes are non-null and non-empty; doExecute wraps the failure in
     * a BuildException before any server call is made.
     */
    public void validateInput() throws Exception
    {
        boolean validData = true;
        if (( reportId == null || reportId.isEmpty() ) ||
            ( bpmSvcId == null || bpmSvcId.isEmpty() ) ||
            ( processId == null || processId.isEmpty() ) ||
            ( outputContextFile == null || outputContextFile.isEmpty() ))
        {
            validData = false;
        }
        
        if(!validData)
        {
            throw new Exception("ProcessId, reportId, bpmSvcId and outputContextFile are mandatory!");
        }

    }
}
