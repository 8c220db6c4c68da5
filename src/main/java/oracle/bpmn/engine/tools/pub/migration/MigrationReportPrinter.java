/*
 * Writes a MigrationReport to a file by describing its shape as nested printable records and
 * handing them to a ReportPrinter with the requested format. The outermost record wraps the whole
 * report under a single migrationReport field laid out vertically. Inside it, report-level fields
 * sit beside a list of composite instance records, and each composite record holds a list of its
 * component instance records; both lists are laid out horizontally. Each field pairs a name with
 * an accessor on the report object, so a new column means a new field in the matching record's
 * constructor.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.bpmn.engine.tools.pub.migration.reporter.BasePrintableRecord;
import oracle.bpmn.engine.tools.pub.migration.reporter.RecordOrientation;
import oracle.bpmn.engine.tools.pub.migration.reporter.ReportPrinter;
import oracle.soa.management.CompositeDN;
import oracle.soa.management.facade.ComponentInstanceMigrationReport;
import oracle.soa.management.facade.CompositeInstanceMigrationReport;
import oracle.soa.management.facade.MigrationReport;

public class MigrationReportPrinter {

    /**
     * Returns a new printer on each call; the class holds no state, so any instance behaves the
     * same.
     */
    public static MigrationReportPrinter getInstance() {
        return new MigrationReportPrinter();
    }

    public void print(MigrationReport migrationReport, String format, File file) throws IOException {
        // A new ReportPrinter is made for each call, and the format and file are passed straight
        // to it.
        ReportPrinter reportPrinter = new ReportPrinter();
        reportPrinter.printReport(new MigrationReportReportPrintableRecord(), migrationReport, format, file);
    }

    /**
     * Leaf record for one component instance: four string columns with no nested list.
     */
    private static class ComponentInstanceMigrationReportPrintableRecord extends
                                                                        BasePrintableRecord<ComponentInstanceMigrationReport> {
        /**
         * These names become the column labels; INCOMPATIBILITY_REASON also appears at composite
         * level with the same label.
         */
        private static final String COMPONENT_ID = "componentId";
        private static final String COMPONENT_NAME = "componentName";
        private static final String INCOMPATIBILITY_REASON = "incompatibilityReason";
        private static final String MIGRATION_FEASIBILITY = "migrationFeasibility";

        ComponentInstanceMigrationReportPrintableRecord() {
            addField(new BaseStringPrintableField(COMPONENT_ID) {
                @Override
                protected String getValue(ComponentInstanceMigrationReport record) {
                    return record.getComponentId();
                }
            });
            addField(new BaseStringPrintableField(COMPONENT_NAME) {
                @Override
                protected String getValue(ComponentInstanceMigrationReport record) {
                    return record.getComponentName();
                }
            });
            addField(new BaseStringPrintableField(INCOMPATIBILITY_REASON) {
                @Override
                protected String getValue(ComponentInstanceMigrationReport record) {
                    return record.getIncompatibilityReason();
                }
            });
            addField(new BaseStringPrintableField(MIGRATION_FEASIBILITY) {
                @Override
                protected String getValue(ComponentInstanceMigrationReport record) {
                    // Calls toString on the feasibility, so a null value throws here, whereas the
                    // composite and report levels use String.valueOf and print "null".
                    return record.getMigrationFeasibility().toString();
                }
            });
        }
    }

    /**
     * Record for one composite instance; its last field nests the component records.
     */
    private static class CompositeInstanceMigrationReportPrintableRecord extends
                                                                         BasePrintableRecord<CompositeInstanceMigrationReport> {
        private static final String COMPOSITE_ID = "compositeId";
        private static final String COMPOSITE_DN = "compositeDn";
        private static final String TARGET_REVISION = "targetRevision";
        /**
         * TARGET_REVISION and FEASIBILITY reuse the report-level labels, so the same names appear
         * at both levels of the output.
         */
        private static final String FEASIBILITY = "feasibility";
        private static final String INCOMPATIBILITY_REASON = "incompatibilityReason";
        private static final String COMPONENT_INSTANCE_COUNT = "componentInstanceCount";
        private static final String COMPONENT_INSTANCES = "componentInstances";
        private static final String COMPONENT_INSTANCES_ITEM = "componentInstance";

        CompositeInstanceMigrationReportPrintableRecord() {
            addField(new BaseStringPrintableField(COMPOSITE_ID) {
                @Override
                protected String getValue(CompositeInstanceMigrationReport record) {
                    return record.getCompositeId();
                }
            });
            addField(new BaseStringPrintableField(COMPOSITE_DN) {
                @Override
                protected String getValue(CompositeInstanceMigrationReport record) {
                    // The DN is assembled from the instance's partition, composite name and
                    // revision, then turned into its string form by getStringDN.
                    return new CompositeDN(record.getPartition(), record.getCompositeName(), record.getRevision()).getStringDN();
                }
            });
            addField(new BaseStringPrintableField(TARGET_REVISION) {
                @Override
                protected String getValue(CompositeInstanceMigrationReport record) {
                    return record.getTargetRevision();
                }
            });
            addField(new BaseStringPrintableField(FEASIBILITY) {
                @Override
                protected String getValue(CompositeInstanceMigrationReport record) {
                    // String.valueOf prints a null feasibility as "null" instead of failing.
                    return String.valueOf(record.getFeasibility());
                }
            });
            addField(new BaseStringPrintableField(INCOMPATIBILITY_REASON) {
                @Override
                protected String getValue(CompositeInstanceMigrationReport record) {
                    return record.getIncompatibilityReason();
                }
            });
            addField(new BaseStringPrintableField(COMPONENT_INSTANCE_COUNT) {
                @Override
                protected String getValue(CompositeInstanceMigrationReport record) {
                    // Printed as the server reports it, separately from the size of the component
                    // list below.
                    return String.valueOf(record.getComponentInstanceCount());
                }
            });
            // List field: COMPONENT_INSTANCES labels the list, COMPONENT_INSTANCES_ITEM labels
            // each element, and each element is printed with its own
            // ComponentInstanceMigrationReportPrintableRecord.
            addField(new BasePrintableRecordField<ComponentInstanceMigrationReport>(
                    COMPONENT_INSTANCES, COMPONENT_INSTANCES_ITEM, new ComponentInstanceMigrationReportPrintableRecord(),
                    RecordOrientation.HORIZONTAL) {
                @Override
                protected List<ComponentInstanceMigrationReport> getValue(CompositeInstanceMigrationReport record) {
                    return record.getComponentInstances();
                }
            });
        }
    }

    /**
     * Record for the report body: summary fields plus the list of composite records.
     */
    private static class MigrationReportPrintableRecord extends BasePrintableRecord<MigrationReport> {
        private static final String TARGET_REVISION = "targetRevision";
        private static final String FEASIBILITY = "feasibility";
        private static final String COMPOSITE_INSTANCE_COUNT = "compositeInstanceCount";
        private static final String COMPOSITE_INSTANCES = "compositeInstances";
        private static final String COMPOSITE_INSTANCES_ITEM = "compositeInstance";

        MigrationReportPrintableRecord() {
            addField(new BaseStringPrintableField(TARGET_REVISION) {
                @Override
                protected String getValue(MigrationReport record) {
                    return record.getTargetRevision();
                }
            });
            addField(new BaseStringPrintableField(FEASIBILITY) {
                @Override
                protected String getValue(MigrationReport record) {
                    return String.valueOf(record.getFeasibility());
                }
            });
            addField(new BaseStringPrintableField(COMPOSITE_INSTANCE_COUNT) {
                @Override
                protected String getValue(MigrationReport record) {
                    // The count comes from the report itself, not from the size of the composite
                    // list.
                    return String.valueOf(record.getCompositeInstanceCount());
                }
            });
            // Each composite in the list is printed with a fresh
            // CompositeInstanceMigrationReportPrintableRecord, which in turn nests the component
            // records.
            addField(new BasePrintableRecordField<CompositeInstanceMigrationReport>(
                    COMPOSITE_INSTANCES, COMPOSITE_INSTANCES_ITEM, new CompositeInstanceMigrationReportPrintableRecord(),
                    RecordOrientation.HORIZONTAL) {
                @Override
                protected List<CompositeInstanceMigrationReport> getValue(MigrationReport record) {
                    return record.getCompositeInstances();
                }
            });
        }
    }

    /**
     * Outer wrapper handed to ReportPrinter; its single field returns the report itself, so the
     * body is printed once under the migrationReport label.
     */
    private static class MigrationReportReportPrintableRecord extends BasePrintableRecord<MigrationReport> {
        private static final String REPORT = "migrationReport";

        MigrationReportReportPrintableRecord() {
            addField(new BaseSinglePrintableRecordField<MigrationReport>(REPORT, new MigrationReportPrintableRecord(),
                                                                         RecordOrientation.VERTICAL) {
                @Override
                protected MigrationReport getSingleValue(MigrationReport record) {
                    return record;
                }
            });
        }
    }
}
