/*
 * Prints a FlowMigrationResult in a caller-chosen format to a file. It describes the result's
 * shape as a tree of printable records and hands that tree, with the result, to ReportPrinter.
 * Each nested record class maps one result type to named fields: string fields read scalar values,
 * list fields expand each element with a child record, and a single-record field wraps one object.
 * The tree runs from the root wrapper to the flow migration result, then to the failed and
 * migrated flow instance results, service engine results and component instance results. Each
 * print call builds a fresh ReportPrinter and record tree, so nothing is kept between calls.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.bpmn.engine.tools.pub.migration.reporter.BasePrintableRecord;
import oracle.bpmn.engine.tools.pub.migration.reporter.RecordOrientation;
import oracle.bpmn.engine.tools.pub.migration.reporter.ReportPrinter;
import oracle.soa.management.facade.ComponentInstanceMigrationResult;
import oracle.soa.management.facade.FlowInstanceMigrationResult;
import oracle.soa.management.facade.FlowMigrationResult;
import oracle.soa.management.facade.ServiceEngineMigrationResult;

/**
 * Class responsible for printing {@link FlowMigrationResult} instances.
 * This class uses {@link ReportPrinter} to convert object representation of the report to the requested format.
 * In order to tell the printer specific internal structure of the report
 * each class in the report hierarchy which needs to be displayed
 * should have {@code PrintableRecord} implementation registered in this class.
 *
 */
public class FlowMigrationResultPrinter {
    /**
     * Each call returns a new printer; the class has no fields, so instances carry no state.
     */
    public static FlowMigrationResultPrinter getInstance() {
        return new FlowMigrationResultPrinter();
    }

    /**
     * Creates a ReportPrinter per call and forwards format and outFile unchanged, leaving format
     * handling and file writing to it; its IOException reaches the caller.
     */
    public void print(FlowMigrationResult migrationResult, String format, File outFile) throws IOException {
        ReportPrinter printer = new ReportPrinter();

        // The root is the wrapper record, so the whole result is printed as its single field
        // migrationResultsReport rather than at top level.
        printer.printReport(new FlowMigrationResultReportPrintableRecord(), migrationResult, format, outFile);
    }

    /**
     * Leaf record for one component instance result: id, name, failure reason and type, all read
     * as strings with no conversion and no nested lists.
     */
    private static class ComponentInstanceMigrationResultPrintableRecord extends BasePrintableRecord<ComponentInstanceMigrationResult> {
        private static final String ID = "id";
        private static final String FAILURE_REASON = "failureReason";
        private static final String NAME = "name";
        private static final String TYPE = "type";

        ComponentInstanceMigrationResultPrintableRecord() {
            addField(new BaseStringPrintableField(ID) {
                @Override
                protected String getValue(ComponentInstanceMigrationResult record) {
                    return record.getId();
                }
            });

            addField(new BaseStringPrintableField(NAME) {
                @Override
                protected String getValue(ComponentInstanceMigrationResult record) {
                    return record.getName();
                }
            });

            addField(new BaseStringPrintableField(FAILURE_REASON) {
                @Override
                protected String getValue(ComponentInstanceMigrationResult record) {
                    // The failure reason is passed through as it is, so a null from the getter
                    // reaches the printer as null.
                    return record.getFailureReason();
                }
            });

            addField(new BaseStringPrintableField(TYPE) {
                @Override
                protected String getValue(ComponentInstanceMigrationResult record) {
                    return record.getType();
                }
            });
        }
    }

    /**
     * One service engine result: failure reason, running-child flag and engine type, followed by
     * that engine's component instance results.
     */
    private static class ServiceEngineMigrationResultPrintableRecord extends BasePrintableRecord<ServiceEngineMigrationResult> {
        private static final String FLOWID = "flowId";
        private static final String COMPOSITE_DN = "compositeDn";
        private static final String TARGET_REVISION = "targetRevision";
        private static final String FAILURE_REASON = "failureReason";
        private static final String MIGRATED = "migrated";
        private static final String HAS_RUNNING_CHILD_COMPONENT = "hasRunningChildComponent";
        private static final String SERVICE_ENGINE = "serviceEngine";
        private static final String COMPONENT_INSTANCES = "componentInstances";
        private static final String COMPONENT_INSTANCE_ITEM = "componentInstance";

        ServiceEngineMigrationResultPrintableRecord() {
            addField(new BaseStringPrintableField(FAILURE_REASON) {
                @Override
                protected String getValue(ServiceEngineMigrationResult record) {
                    return record.getFailureReason();
                }
            });
            addField(new BaseStringPrintableField(HAS_RUNNING_CHILD_COMPONENT) {
                @Override
                protected String getValue(ServiceEngineMigrationResult record) {
                    // String.valueOf renders the boolean as true or false.
                    return String.valueOf(record.hasRunningChildComponent());
                }
            });
            addField(new BaseStringPrintableField(SERVICE_ENGINE) {
                @Override
                protected String getValue(ServiceEngineMigrationResult record) {
                    return record.getServiceEngineType();
                }
            });
            // The plural name is given for the collection and the singular one for each item;
            // every item is printed by the one ComponentInstanceMigrationResultPrintableRecord
            // created here.
            addField(new BasePrintableRecordField<ComponentInstanceMigrationResult>(COMPONENT_INSTANCES,
                    COMPONENT_INSTANCE_ITEM, new ComponentInstanceMigrationResultPrintableRecord(), RecordOrientation.HORIZONTAL) {
                @Override
                protected List<ComponentInstanceMigrationResult> getValue(ServiceEngineMigrationResult record) {
                    return record.getComponentResults();
                }
            });
        }
    }

    /**
     * One flow instance result: flow id, failure reason and migrated flag, then its service engine
     * results. The same class serves both the failed and the migrated lists of the parent, and a
     * separate instance is built for each list.
     */
    private static class FlowInstanceMigrationResultPrintableRecord extends BasePrintableRecord<FlowInstanceMigrationResult> {
        private static final String FLOWID = "flowId";
        private static final String COMPOSITE_DN = "compositeDn";
        private static final String TARGET_REVISION = "targetRevision";
        private static final String FAILURE_REASON = "failureReason";
        private static final String MIGRATED = "migrated";
        private static final String SERVICE_ENGINE_RESULTS = "serviceEngineResults";
        private static final String SERVICE_ENGINE_RESULT = "serviceEngineResult";

        FlowInstanceMigrationResultPrintableRecord() {
            addField(new BaseStringPrintableField(FLOWID) {
                @Override
                protected String getValue(FlowInstanceMigrationResult record) {
                    // String.valueOf converts the flow id to text, so its type need not be String.
                    return String.valueOf(record.getFlowId());
                }
            });
            addField(new BaseStringPrintableField(FAILURE_REASON) {
                @Override
                protected String getValue(FlowInstanceMigrationResult record) {
                    return record.getFailureReason();
                }
            });
            addField(new BaseStringPrintableField(MIGRATED) {
                @Override
                protected String getValue(FlowInstanceMigrationResult record) {
                    // The migrated flag is rendered as true or false.
                    return String.valueOf(record.migrated());
                }
            });
            // Each service engine result is expanded by a
            // ServiceEngineMigrationResultPrintableRecord, which in turn expands the component
            // instance results.
            addField(new BasePrintableRecordField<ServiceEngineMigrationResult>(SERVICE_ENGINE_RESULTS,
                    SERVICE_ENGINE_RESULT, new ServiceEngineMigrationResultPrintableRecord(), RecordOrientation.HORIZONTAL) {
                @Override
                protected List<ServiceEngineMigrationResult> getValue(FlowInstanceMigrationResult record) {
                    return record.getServiceEngineResults();
                }
            });
        }
    }

    /**
     * Body of the result. Fields are registered in this order: composite DN, target revision, flow
     * instance count, failed count, failed instances, migrated count, resultsLimited flag and
     * migrated instances. The failed list therefore sits between the two counts, while the
     * migrated list is registered last.
     */
    private static class FlowMigrationResultPrintableRecord extends BasePrintableRecord<FlowMigrationResult> {
        private static final String COMPOSITE_DN = "compositeDn";
        private static final String TARGET_REVISION = "targetRevision";
        private static final String FLOW_INSTANCE_COUNT = "flowInstanceCount";
        private static final String FAILED_COUNT = "failedCount";
        private static final String FAILED_INSTANCES = "failedInstances";
        private static final String FAILED_INSTANCES_ITEM = "failedInstance";
        private static final String MIGRATED_COUNT = "migratedCount";
        private static final String MIGRATED_INSTANCES = "migratedInstances";
        private static final String MIGRATED_INSTANCES_ITEM = "migratedInstance";
        private static final String RESULTS_LIMITED = "resultsLimited";

        FlowMigrationResultPrintableRecord() {
            addField(new BaseStringPrintableField(COMPOSITE_DN) {
                @Override
                protected String getValue(FlowMigrationResult record) {
                    // Dereferences the composite DN object, so a result without one throws
                    // NullPointerException while printing.
                    return record.getCompositeDN().getStringDN();
                }
            });
            addField(new BaseStringPrintableField(TARGET_REVISION) {
                @Override
                protected String getValue(FlowMigrationResult record) {
                    return record.getTargetRevision();
                }
            });
            addField(new BaseStringPrintableField(FLOW_INSTANCE_COUNT) {
                @Override
                protected String getValue(FlowMigrationResult record) {
                    return String.valueOf(record.getFlowInstanceCount());
                }
            });
            addField(new BaseStringPrintableField(FAILED_COUNT) {
                @Override
                protected String getValue(FlowMigrationResult record) {
                    return String.valueOf(record.getFailedCount());
                }
            });
            // Failed and migrated flow instances use the same record type and item layout; they
            // differ only in their field names and in which list getter is read.
            addField(new BasePrintableRecordField<FlowInstanceMigrationResult>(FAILED_INSTANCES,
                    FAILED_INSTANCES_ITEM, new FlowInstanceMigrationResultPrintableRecord(), RecordOrientation.HORIZONTAL) {
                @Override
                protected List<FlowInstanceMigrationResult> getValue(FlowMigrationResult record) {
                    return record.getFailedResults();
                }
            });
            addField(new BaseStringPrintableField(MIGRATED_COUNT) {
                @Override
                protected String getValue(FlowMigrationResult record) {
                    return String.valueOf(record.getMigratedCount());
                }
            });
            addField(new BaseStringPrintableField(RESULTS_LIMITED) {
                @Override
                protected String getValue(FlowMigrationResult record) {
                    return String.valueOf(record.resultsLimited());
                }
            });
            // Every list field in this file, this one included, uses HORIZONTAL orientation; only
            // the root wrapper uses VERTICAL.
            addField(new BasePrintableRecordField<FlowInstanceMigrationResult>(MIGRATED_INSTANCES,
                    MIGRATED_INSTANCES_ITEM, new FlowInstanceMigrationResultPrintableRecord(), RecordOrientation.HORIZONTAL) {
                @Override
                protected List<FlowInstanceMigrationResult> getValue(FlowMigrationResult record) {
                    return record.getMigratedResults();
                }
            });
        }
    }

    /**
     * Root wrapper given to ReportPrinter: a single field holds the whole result under the name
     * migrationResultsReport.
     */
    private static class FlowMigrationResultReportPrintableRecord extends BasePrintableRecord<FlowMigrationResult> {
        private static final String REPORT = "migrationResultsReport";

        FlowMigrationResultReportPrintableRecord() {
            addField(new BaseSinglePrintableRecordField<FlowMigrationResult>(REPORT, new FlowMigrationResultPrintableRecord(),
                    RecordOrientation.VERTICAL) {
                @Override
                protected FlowMigrationResult getSingleValue(FlowMigrationResult record) {
                    // Returns its input unchanged, so the wrapper and its only field see the same
                    // FlowMigrationResult object.
                    return record;
                }
            });
        }
    }
}
