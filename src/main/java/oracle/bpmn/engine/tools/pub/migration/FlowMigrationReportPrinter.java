/*
 * Prints a FlowMigrationReport in a caller-chosen format to a file. It describes the report's
 * shape as a tree of printable records and hands that tree, with the report, to ReportPrinter.
 * Each nested record class maps one report type to named fields: string fields read scalar values,
 * list fields expand each element with a child record, and a single-record field wraps one object.
 * The tree runs from the root wrapper to the flow report, then to flow instance reports, service
 * engine reports and component instance reports. Each print call builds a fresh ReportPrinter and
 * record tree, so nothing is kept between calls.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.bpmn.engine.tools.pub.migration.reporter.BasePrintableRecord;
import oracle.bpmn.engine.tools.pub.migration.reporter.RecordOrientation;
import oracle.bpmn.engine.tools.pub.migration.reporter.ReportPrinter;
import oracle.soa.management.facade.ComponentInstanceMigrationReport;
import oracle.soa.management.facade.FlowInstanceMigrationReport;
import oracle.soa.management.facade.FlowMigrationReport;
import oracle.soa.management.facade.ServiceEngineMigrationReport;

/**
 * Class responsible for printing {@link FlowMigrationReport} instances.
 * This class uses {@link ReportPrinter} to convert object representation of the report to the requested format.
 * In order to tell the printer specific internal structure of the report
 * each class in the report hierarchy which needs to be displayed
 * should have {@code PrintableRecord} implementation registered in this class.
 *
 */
public class FlowMigrationReportPrinter {
    /**
     * Returns a new printer on every call rather than a shared instance; the class has no fields,
     * so instances carry no state.
     */
    public static FlowMigrationReportPrinter getInstance() {
        return new FlowMigrationReportPrinter();
    }

    /**
     * Builds a new ReportPrinter per call and passes format and outFile through unchanged, so
     * ReportPrinter decides which format names are accepted and how the file is written; its
     * IOException propagates to the caller.
     */
    public void print(FlowMigrationReport flowMigrationReport, String format, File outFile) throws IOException {
        ReportPrinter printer = new ReportPrinter();

        // The root handed to the printer is the wrapper record, not the flow report record, so the
        // report appears as the single field migrationReport of that wrapper.
        printer.printReport(new FlowMigrationReportReportPrintableRecord(), flowMigrationReport, format, outFile);
    }

    /**
     * Leaf record for one component instance report: four string fields and no nested lists.
     */
    private static class ComponentInstanceMigrationReportPrintableRecord extends BasePrintableRecord<ComponentInstanceMigrationReport> {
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
                    // Calls toString directly, so a null migration feasibility raises
                    // NullPointerException here, whereas the fields that use String.valueOf would
                    // print the text null.
                    return record.getMigrationFeasibility().toString();
                }
            });
        }
    }

    /**
     * Middle level of the tree: three scalar fields followed by the list of component instance
     * reports for that engine.
     */
    private static class ServiceEngineMigrationReportPrintableRecord extends BasePrintableRecord<ServiceEngineMigrationReport> {
        private static final String FLOWID = "flowId";
        private static final String COMPOSITE_DN = "compositeDn";
        private static final String TARGET_REVISION = "targetRevision";
        private static final String HAS_RUNNING_CHILD_COMPONENT = "hasRunningChildComponent";
        private static final String SERVICE_ENGINE = "serviceEngine";
        private static final String COMPONENT_INSTANCE_COUNT = "componentInstanceCount";
        private static final String COMPONENT_INSTANCE_REPORTS = "componentInstanceReports";
        private static final String COMPONENT_INSTANCE_REPORT = "componentInstanceReport";

        ServiceEngineMigrationReportPrintableRecord() {
            addField(new BaseStringPrintableField(HAS_RUNNING_CHILD_COMPONENT) {
                @Override
                protected String getValue(ServiceEngineMigrationReport record) {
                    // String.valueOf turns the boolean into true or false.
                    return String.valueOf(record.hasRunningChildComponent());
                }
            });
            addField(new BaseStringPrintableField(SERVICE_ENGINE) {
                @Override
                protected String getValue(ServiceEngineMigrationReport record) {
                    return record.getServiceEngineType();
                }
            });
            addField(new BaseStringPrintableField(COMPONENT_INSTANCE_COUNT) {
                @Override
                protected String getValue(ServiceEngineMigrationReport record) {
                    return String.valueOf(record.getComponentInstanceCount());
                }
            });
            // List field: the plural name is given for the collection and the singular one for
            // each item, and every item is printed with the one
            // ComponentInstanceMigrationReportPrintableRecord built here.
            addField(new BasePrintableRecordField<ComponentInstanceMigrationReport>(COMPONENT_INSTANCE_REPORTS,
                    COMPONENT_INSTANCE_REPORT, new ComponentInstanceMigrationReportPrintableRecord(), RecordOrientation.HORIZONTAL) {
                @Override
                protected List<ComponentInstanceMigrationReport> getValue(ServiceEngineMigrationReport record) {
                    return record.getComponentInstanceReports();
                }
            });
        }
    }

    /**
     * Describes one flow instance report: four scalar fields, then its service engine reports,
     * each printed by a ServiceEngineMigrationReportPrintableRecord.
     */
    private static class FlowInstanceMigrationReportPrintableRecord extends BasePrintableRecord<FlowInstanceMigrationReport> {
        private static final String FLOW_ID = "flowId";
        private static final String COMPOSITE_DN = "compositeDn";
        private static final String TARGET_REVISION = "targetRevision";
        private static final String FEASIBILITY = "feasibility";
        private static final String INCOMPATIBILITY_REASON = "incompatibilityReason";
        private static final String HAS_RUNNING_CHILD_COMPONENT = "hasRunningChildComponent";
        private static final String SERVICE_ENGINE_RESULTS = "serviceEngineResults";
        private static final String SERVICE_ENGINE_RESULT = "serviceEngineResult";

        FlowInstanceMigrationReportPrintableRecord() {
            addField(new BaseStringPrintableField(FLOW_ID) {
                @Override
                protected String getValue(FlowInstanceMigrationReport record) {
                    // String.valueOf converts the flow id to text, so the id need not already be a
                    // String.
                    return String.valueOf(record.getFlowId());
                }
            });
            addField(new BaseStringPrintableField(FEASIBILITY) {
                @Override
                protected String getValue(FlowInstanceMigrationReport record) {
                    // String.valueOf is used here rather than a direct toString call, so this
                    // field does not dereference the feasibility value itself.
                    return String.valueOf(record.getFeasibility());
                }
            });
            addField(new BaseStringPrintableField(INCOMPATIBILITY_REASON) {
                @Override
                protected String getValue(FlowInstanceMigrationReport record) {
                    return record.getIncompatibilityReason();
                }
            });
            addField(new BaseStringPrintableField(HAS_RUNNING_CHILD_COMPONENT) {
                @Override
                protected String getValue(FlowInstanceMigrationReport record) {
                    return String.valueOf(record.hasRunningChildComponent());
                }
            });
            // Nests one level deeper: the service engine record built here in turn nests component
            // instance records, giving the chain from flow to engine to component.
            addField(new BasePrintableRecordField<ServiceEngineMigrationReport>(SERVICE_ENGINE_RESULTS,
                    SERVICE_ENGINE_RESULT, new ServiceEngineMigrationReportPrintableRecord(), RecordOrientation.HORIZONTAL) {
                @Override
                protected List<ServiceEngineMigrationReport> getValue(FlowInstanceMigrationReport record) {
                    return record.getServiceEngineReports();
                }
            });
        }
    }

    /**
     * Body of the report: composite DN, target revision, feasibility, flow instance count and the
     * resultsLimited flag, followed by the list of flow instance reports.
     */
    private static class FlowMigrationReportPrintableRecord extends BasePrintableRecord<FlowMigrationReport> {
        /**
         * Spelled compositeDN here, whereas FlowMigrationResultPrinter labels the same value
         * compositeDn.
         */
        private static final String COMPOSITE_DN = "compositeDN";
        private static final String TARGET_REVISION = "targetRevision";
        private static final String FEASIBILITY = "feasibility";
        private static final String FLOW_INSTANCE_COUNT = "flowInstanceCount";
        private static final String RESULTS_LIMITED = "resultsLimited";
        private static final String FLOW_INSTANCE_REPORTS = "flowInstanceReports";
        private static final String FLOW_INSTANCES_REPORT_ITEM = "flowInstanceReport";

        FlowMigrationReportPrintableRecord() {
            addField(new BaseStringPrintableField(COMPOSITE_DN) {
                @Override
                protected String getValue(FlowMigrationReport record) {
                    // Dereferences the composite DN object, so a report without one throws
                    // NullPointerException while printing.
                    return record.getCompositeDN().getStringDN();
                }
            });
            addField(new BaseStringPrintableField(TARGET_REVISION) {
                @Override
                protected String getValue(FlowMigrationReport record) {
                    return record.getTargetRevision();
                }
            });
            addField(new BaseStringPrintableField(FEASIBILITY) {
                @Override
                protected String getValue(FlowMigrationReport record) {
                    return String.valueOf(record.getFeasibility());
                }
            });
            addField(new BaseStringPrintableField(FLOW_INSTANCE_COUNT) {
                @Override
                protected String getValue(FlowMigrationReport record) {
                    return String.valueOf(record.getFlowInstanceCount());
                }
            });
            addField(new BaseStringPrintableField(RESULTS_LIMITED) {
                @Override
                protected String getValue(FlowMigrationReport record) {
                    return String.valueOf(record.resultsLimited());
                }
            });
            // Top of the nested chain: each flow instance report is expanded with a
            // FlowInstanceMigrationReportPrintableRecord, oriented horizontally like every list
            // field in this file.
            addField(new BasePrintableRecordField<FlowInstanceMigrationReport>(FLOW_INSTANCE_REPORTS, FLOW_INSTANCES_REPORT_ITEM,
                    new FlowInstanceMigrationReportPrintableRecord(), RecordOrientation.HORIZONTAL) {
                @Override
                protected List<FlowInstanceMigrationReport> getValue(FlowMigrationReport record) {
                    return record.getFlowInstanceReports();
                }
            });
        }
    }

    /**
     * Root wrapper passed to ReportPrinter: it has a single field that holds the whole report, so
     * the printed report sits under the one field name migrationReport.
     */
    private static class FlowMigrationReportReportPrintableRecord extends BasePrintableRecord<FlowMigrationReport> {
        private static final String REPORT = "migrationReport";

        FlowMigrationReportReportPrintableRecord() {
            // This is the only VERTICAL orientation in this file; the nested list fields all use
            // HORIZONTAL.
            addField(new BaseSinglePrintableRecordField<FlowMigrationReport>(REPORT, new FlowMigrationReportPrintableRecord(),
                    RecordOrientation.VERTICAL) {
                @Override
                protected FlowMigrationReport getSingleValue(FlowMigrationReport record) {
                    // Returns its input unchanged, so the wrapper and its single field see the
                    // same FlowMigrationReport object.
                    return record;
                }
            });
        }
    }
}
