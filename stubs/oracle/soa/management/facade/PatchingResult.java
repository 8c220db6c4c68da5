// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

/**
 * Counters of one patching run over the pending instances of a component. A pending count of -1
 * means the run failed, with the error message set.
 */
public class PatchingResult {
    private final boolean componentResumed;
    private final String componentPatchingErrorMessage;
    private final int pendingCount;
    private final int succeededCount;
    private final int suspendedCount;
    private final int failedCount;

    public PatchingResult(boolean componentResumed, String componentPatchingErrorMessage, int pendingCount, int succeededCount,
                          int suspendedCount, int failedCount) {
        this.componentResumed = componentResumed;
        this.componentPatchingErrorMessage = componentPatchingErrorMessage;
        this.pendingCount = pendingCount;
        this.succeededCount = succeededCount;
        this.suspendedCount = suspendedCount;
        this.failedCount = failedCount;
    }

    public boolean componentResumed() {
        return componentResumed;
    }

    public String getComponentPatchingErrorMessage() {
        return componentPatchingErrorMessage;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getTotalProcessedCount() {
        return succeededCount + suspendedCount + failedCount;
    }

    public int getSucceededCount() {
        return succeededCount;
    }

    public int getSuspendedCount() {
        return suspendedCount;
    }

    public int getFailedCount() {
        return failedCount;
    }
}
