/*
 * Ant data type that collects report lines in memory while a task runs and writes them to a text
 * file on execute. Tasks find it by its reference id, append lines with addToOutputFileContext,
 * then call execute once at the end.
 */
package oracle.bpmn.engine.tools.pub.suspendedinstancecreation;

import java.io.FileWriter;
import java.io.IOException;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

public class GenerateContextCreationReport  extends DataType
{
    private String outputFile = "";
    private String outputFileContent = "";
    
    public String getOutputFile()
    {
        return outputFile;
    }

    public void setOutputFile(String outputFile)
    {
        this.outputFile = outputFile;
    }
    
    public String getOutputFileContent()
    {
        return outputFileContent;
    }
    
    public void setOutputFileContent(String anOutputFileContent)
    {
        this.outputFileContent = anOutputFileContent;
    }

    public void addToOutputFileContext(String content)
    {
        // Each line ends with a newline and is also logged at verbose level.
        outputFileContent = outputFileContent.concat(content + "\n");
        log(content, Project.MSG_VERBOSE);
    }
    
    public void execute()
    {
        if (outputFile== null || outputFile.isEmpty())
        {
            // With a base directory of /work the report goes to /work/sic.log.
            setOutputFile(getProject().getBaseDir().getPath().concat("/sic.log"));
            log("Using default value for outputFile: " + getOutputFile(), Project.MSG_VERBOSE);
        }
        
        try 
        {
            // Overwrites any existing file; a write failure is only logged, so the build goes on.
            try (FileWriter fileWriter = new FileWriter (getOutputFile()))
            {
                fileWriter.write (getOutputFileContent());
            }
            log("outputContextFile was created in: " + getOutputFile(), Project.MSG_INFO);
        } 
        catch (IOException e) 
        {
           log("Could not create report file", Project.MSG_ERR);
        }
    }
}
