/*
 * Runs the subclass's doExecute with the thread's context class loader set to the loader of the
 * concrete task class. The previous loader is saved first and restored in a finally block, so it
 * comes back even when doExecute throws.
 */
package oracle.bpmn.engine.tools.pub.common;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public abstract class BaseAntTask extends Task {

    private ClassLoader oldClassloader;

    @Override
    public void execute() throws BuildException {
        preExecute();
        try {
            doExecute();
        } finally {
            postExecute();
        }
    }

    private void postExecute() {
        Thread.currentThread().setContextClassLoader(oldClassloader);
    }

    protected abstract void doExecute();

    protected void preExecute() {
        oldClassloader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    }
}
