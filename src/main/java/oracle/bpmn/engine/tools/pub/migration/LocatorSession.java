/*
 * Ant task that builds one Locator from JNDI properties and runs its nested locator actions
 * against it, in declaration order. The connection settings come from a LocatorConfig referenced
 * by configId. A validation or connection failure stops the build, while a LocatorActionException
 * from one action is only logged and the next action still runs. The thread's context class loader
 * is switched to this task's loader for the whole run and restored afterwards, even on failure.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.LocatorFactory;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.util.StringUtils;

public class LocatorSession extends Task {
    /**
     * Reference id of a LocatorConfig in the Ant project; it must resolve for execute to get
     * connection data.
     */
    private String configId;
    private List<LocatorAction> locatorActions = new ArrayList<LocatorAction>();

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    /**
     * Each add method is the hook Ant uses for one nested element type; all of them feed one list,
     * so mixed element types keep their document order.
     */
    public void addGenerateMigrationReport(GenerateMigrationReport locatorAction) {
        addLocatorAction(locatorAction);
    }

    public void addMigrateCompositeInstances(MigrateCompositeInstances locatorAction) {
        addLocatorAction(locatorAction);
    }

    public void addGenerateFlowMigrationReport(GenerateFlowMigrationReport locatorAction) {
        addLocatorAction(locatorAction);
    }

    public void addMigrateFlowInstances(MigrateFlowInstances locatorAction) {
        addLocatorAction(locatorAction);
    }

    public void addPatchPendingComponentInstances(PatchPendingComponentInstances locatorAction) {
        addLocatorAction(locatorAction);
    }

    public void addFetchComponentInstancePatchingResult(FetchComponentInstancePatchingResult locatorAction) {
        addLocatorAction(locatorAction);
    }

    @Override
    public void execute() throws BuildException {
        // Saved so the finally block can restore it even when the build fails.
        final ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
        try {
            // For the rest of the session, code that loads classes through the context class
            // loader uses the loader that loaded this task.
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            log("begin execution of locator session ", Project.MSG_DEBUG);
            LocatorConfig locatorConfig = Utils.getProjectReference(getProject(), getConfigId(), LocatorConfig.class);
            log("retrieved connection data object  " + locatorConfig, Project.MSG_DEBUG);
            Locator locator;
            try {
                locatorConfig.validate();
                log("using connection data " + locatorConfig, Project.MSG_DEBUG);
                Hashtable<String, String> jndiProps = new Hashtable<String, String>();
                jndiProps.put(Context.PROVIDER_URL, "t3://" + locatorConfig.getHost() + ":" + locatorConfig.getPort());
                jndiProps.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
                // The configured user and password are sent as the JNDI principal and credentials.
                jndiProps.put(Context.SECURITY_PRINCIPAL, locatorConfig.getUser());
                jndiProps.put(Context.SECURITY_CREDENTIALS, locatorConfig.getPassword());
                locator = LocatorFactory.createLocator(jndiProps);
            } catch (LocatorConfigException e) {
                log("locator config exception", Project.MSG_ERR);
                log(StringUtils.getStackTrace(e), Project.MSG_ERR);
                // Validation errors become a BuildException whose message names the config id and
                // carries only the message of the cause; the full stack trace is logged just
                // above.
                throw new BuildException("Failed to validate locator data " + getConfigId() + ". Details: " + e.getMessage());
            } catch (Exception e) {
                log("failed to connect", Project.MSG_ERR);
                log(StringUtils.getStackTrace(e), Project.MSG_ERR);
                // Any other failure while connecting, including one from the factory, is rethrown
                // with its cause attached.
                throw new BuildException("Failed to create locator.", e);
            }
            // If the factory returned null, no action runs.
            if (locator != null) {
                LocatorSessionContext locatorSessionContext = new LocatorSessionContext(locator);
                for (LocatorAction locatorAction : getLocatorActions()) {
                    // A LocatorActionException from one action is logged and swallowed so later
                    // actions still run; an unchecked exception would end the task.
                    try {
                        locatorAction.execute(locatorSessionContext);
                    } catch (LocatorActionException e) {
                        log("failed to connect", Project.MSG_ERR);
                        log(StringUtils.getStackTrace(e), Project.MSG_ERR);
                    }
                }
            }
        } finally {
            Thread.currentThread().setContextClassLoader(oldClassLoader);
        }
    }

    private void addLocatorAction(LocatorAction locatorAction) {
        locatorActions.add(locatorAction);
    }

    private List<LocatorAction> getLocatorActions() {
        return locatorActions;
    }
}
