/*
 * Runs the patching targets and checks the counts they log. Because the data copy lasts for the
 * whole test, a second patch run or a fetch sees what the earlier run left behind.
 */
package oracle.bpmn.engine.tools.pub.migration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.bpmn.engine.tools.pub.AntRun;

import org.junit.Rule;
import org.junit.Test;

/**
 * Patching pending component instances, at once and as a job whose result a later run fetches.
 */
public class PatchingJobsTest {
    @Rule
    public AntRun ant = new AntRun();

    @Test
    public void syncPatchingProcessesAtMostBatchSize() {
        String first = ant.run(AntRun.EXAMPLE, "patch");
        // The first run processes two instances, leaving one pending and one suspended, and does
        // not resume the component.
        assertTrue(first.contains("Pending : 1"));
        assertTrue(first.contains("Total Processed : 2"));
        assertTrue(first.contains("Suspended : 1"));
        assertTrue(first.contains("isComponentResumed : false"));

        // The second run processes the one left pending; with none pending, the component is
        // resumed.
        String second = ant.run(AntRun.EXAMPLE, "patch");
        assertTrue(second.contains("Pending : 0"));
        assertTrue(second.contains("Total Processed : 1"));
        assertTrue(second.contains("Failed : 1"));
        assertTrue(second.contains("isComponentResumed : true"));
    }

    @Test
    public void asyncPatchingResultIsFetchedByALaterRun() {
        assertTrue(ant.run(AntRun.EXAMPLE, "patch-async").contains("job id = 1"));

        // The job id is passed as a user property, the way -DpatchingJobId=1 would be on the
        // command line.
        String fetched = ant.run(AntRun.EXAMPLE, "fetch-patching-result", "patchingJobId", "1");
        assertTrue(fetched.contains("Pending : 1"));
        assertTrue(fetched.contains("Total Processed : 2"));
    }

    @Test
    public void fetchShowsErrorsAndMissingResults() {
        assertTrue(ant.run(AntRun.ERROR_PATHS, "patch-unknown-component-async").contains("job id = 1"));
        // A job that failed logs its error in place of the counts.
        String failedJob = ant.run(AntRun.EXAMPLE, "fetch-patching-result", "patchingJobId", "1");
        assertTrue(failedJob.contains("Component RefundProcess is not deployed in default/PaymentComposite/1.0"));
        assertFalse(failedJob.contains("Pending :"));

        // An unknown job id and a missing job id are each reported in the log rather than failing
        // the build.
        assertTrue(ant.run(AntRun.EXAMPLE, "fetch-patching-result", "patchingJobId", "2").contains("Patching result not found"));
        assertTrue(ant.run(AntRun.EXAMPLE, "fetch-patching-result").contains("Job Id is null"));
    }
}
