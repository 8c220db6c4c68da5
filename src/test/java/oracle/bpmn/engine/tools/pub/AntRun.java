package oracle.bpmn.engine.tools.pub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.DemuxOutputStream;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * A test rule that runs targets of a build file in Ant, as a user's build does, on a fresh copy of
 * the example's stand-in data for each test, with the output files in a temporary folder.
 */
public class AntRun extends TemporaryFolder {
    public static final File EXAMPLE = new File("example/build.xml");
    public static final File ERROR_PATHS = new File("src/test/resources/error-paths.xml");

    private File outDir;

    @Override
    protected void before() throws Throwable {
        super.before();
        File data = new File(getRoot(), "server-data.xml");
        Files.copy(new File("example/server-data.xml").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("standin.data", data.getPath());
        outDir = new File(getRoot(), "out");
    }

    /**
     * Runs the target in a new project, as a new Ant run does, with the properties given as name and
     * value pairs. Returns what the run logged, System.out included.
     */
    public String run(File buildFile, String target, String... properties) {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream logStream = new PrintStream(log, true);
        DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(logStream);
        logger.setErrorPrintStream(logStream);
        logger.setMessageOutputLevel(Project.MSG_INFO);
        Project project = new Project();
        project.addBuildListener(logger);
        project.setUserProperty("out.dir", outDir.getPath());
        for (int i = 0; i < properties.length; i += 2) {
            project.setUserProperty(properties[i], properties[i + 1]);
        }
        project.init();
        // Maven's basedir system property, which init copies in, is replaced by the build file's folder.
        project.setBaseDir(buildFile.getAbsoluteFile().getParentFile());
        ProjectHelper.configureProject(project, buildFile);
        PrintStream systemOut = System.out;
        System.setOut(new PrintStream(new DemuxOutputStream(project, false), true));
        try {
            project.executeTarget(target);
        } finally {
            System.setOut(systemOut);
        }
        return log.toString();
    }

    public File out(String fileName) {
        return new File(outDir, fileName);
    }

    public String read(String fileName) throws IOException {
        return new String(Files.readAllBytes(out(fileName).toPath()), "UTF-8");
    }

    /**
     * The text that the XPath expression selects in the output file, which must be well-formed XML.
     */
    public String xpath(String fileName, String expression) throws Exception {
        Document document = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(out(fileName));
        return XPathFactory.newInstance().newXPath().evaluate(expression, document);
    }
}
