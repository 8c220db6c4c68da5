package oracle.bpmn.engine.tools.pub.migration;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectComponent;

/**
 * Base of the actions nested in locatorSession. Ant creates each one as a nested element and sets
 * its project; the session then runs it on the session's Locator.
 */
public abstract class LocatorAction extends ProjectComponent {

    /**
     * Subclasses call this first, then do their own work on the session's locator.
     */
    public void execute(LocatorSessionContext locatorSessionContext) throws LocatorActionException {
        log(getDescription(), Project.MSG_INFO);
    }
}
