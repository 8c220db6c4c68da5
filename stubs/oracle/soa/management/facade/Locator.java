// Stand-in for the process server's client API (stubs/, see README).
package oracle.soa.management.facade;

import oracle.soa.management.internal.facade.PatchingContextImpl;
import oracle.soa.management.util.CompositeInstanceFilter;

/**
 * A connection to the process server, opened by LocatorFactory.
 */
public interface Locator {
    MigrationReport generateMigrationReport(CompositeInstanceFilter compositeInstanceFilter, String targetRevision);

    /**
     * Moves the feasible instances of the filter to the target revision; the others are listed as
     * failed.
     */
    MigrationResult migrateCompositeInstances(CompositeInstanceFilter compositeInstanceFilter, String targetRevision);

    PatchingResult patchComponentInstances(PatchingContextImpl patchingContext);

    /**
     * Patches as patchComponentInstances does, and keeps the result under the job id returned.
     */
    String initiateComponentInstancePatching(PatchingContextImpl patchingContext);

    /**
     * The result kept under the job id, or null for an id the server doesn't know.
     */
    PatchingResult getPatchingResult(String patchingJobId);
}
