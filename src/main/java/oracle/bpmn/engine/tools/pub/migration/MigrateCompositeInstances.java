/*
 * Migrates, within a locator session, the composite instances chosen by the
 * CompositeInstanceFilterDef registered under filterId, moving them to the revision given by
 * targetRevision or revision. execute first logs the description through the base class. It then
 * resolves the filter and builds the server-side filter from it, and calls the session's locator.
 * When outputFile is set, it prints the MigrationResult in the format that Utils.getExtension
 * takes from that file. Any exception is wrapped in LocatorActionException.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.MigrationResult;
import oracle.soa.management.util.CompositeInstanceFilter;

import org.apache.tools.ant.Project;

/**
 * Ant action that migrates the composite instances matched by a referenced filter to the target
 * revision. The result is written only when an output file is set.
 */
public class MigrateCompositeInstances extends LocatorAction {
    private String filterId;
    private String outputFile;
    /**
     * Both setters write this field; if neither is called it stays null and is passed to the
     * locator as it is.
     */
    private String revision;

    @Deprecated
    public void setRevision(String revision) {
        this.revision = revision;
    }

    /**
     * Same field as the deprecated setRevision; the last call wins.
     */
    public void setTargetRevision(String revision) {
        this.revision = revision;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    @Override
    public String getDescription() {
        return "Migrates composite instances";
    }

    @Override
    public void execute(LocatorSessionContext locatorSessionContext) throws LocatorActionException {
        // The base call logs getDescription at info level, so the log names the action before any
        // of its work or failures.
        super.execute(locatorSessionContext);
        try {
            Locator locator = locatorSessionContext.getLocator();
            CompositeInstanceFilterDef compositeInstanceFilterDef =
                Utils.getProjectReference(getProject(), filterId, CompositeInstanceFilterDef.class);
            CompositeInstanceFilter compositeInstanceFilter = compositeInstanceFilterDef.createCompositeInstanceFilter();
            log("using compositeInstanceFilter: " + compositeInstanceFilter, Project.MSG_DEBUG);

            // The migration runs whether or not outputFile is set; without an output file the
            // result is not kept.
            MigrationResult migrationResult = locator.migrateCompositeInstances(compositeInstanceFilter, revision);
            if (outputFile != null) {
                File file = new File(outputFile);
                MigrationResultPrinter.getInstance().print(migrationResult, Utils.getExtension(file), file);
            }
        } catch (Exception e) {
            // The catch covers a failed reference lookup, the migration and the printing, so every
            // failure reaches the session in this one type.
            throw new LocatorActionException(e);
        }
    }
}
