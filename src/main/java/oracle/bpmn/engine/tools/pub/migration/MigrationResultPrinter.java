/*
 * Renders a MigrationResult as a report file in a caller-chosen format by describing it as a tree
 * of printable records and handing the root to ReportPrinter. The root record wraps the whole
 * result under one report entry, which is laid out vertically with the target revision, the counts
 * and the failed and migrated composite-instance lists. Each composite instance in turn carries
 * its own list of component instances. Each print call builds a fresh printer and a fresh record
 * tree.
 */
package oracle.bpmn.engine.tools.pub.migration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.bpmn.engine.tools.pub.migration.reporter.BasePrintableRecord;
import oracle.bpmn.engine.tools.pub.migration.reporter.RecordOrientation;
import oracle.bpmn.engine.tools.pub.migration.reporter.ReportPrinter;
import oracle.soa.management.CompositeDN;
import oracle.soa.management.facade.ComponentInstanceMigrationResult;
import oracle.soa.management.facade.CompositeInstanceMigrationResult;
import oracle.soa.management.facade.MigrationResult;

public class MigrationResultPrinter {
	/**
	 * Returns a new printer on every call; the class has no fields, so any instance behaves the
	 * same.
	 */
	public static MigrationResultPrinter getInstance() {
		return new MigrationResultPrinter();
	}

	/**
	 * formatType and reportFile pass unchanged to ReportPrinter, which writes the file; the root
	 * given to it is the wrapper record, so the result sits under a single report entry, and an
	 * IOException from writing reaches the caller.
	 */
	public void print(MigrationResult migrationResult, String formatType, File reportFile) throws IOException {
		ReportPrinter reportPrinter = new ReportPrinter();
		reportPrinter.printReport(new MigrationResultReportPrintableRecord(), migrationResult, formatType, reportFile);
	}

	/**
	 * Describes the body of a migration result: three scalar fields and two list fields whose
	 * elements are described by CompositeInstanceMigrationResultPrintableRecord in horizontal
	 * orientation.
	 */
	private static class MigrationResultPrintableRecord extends BasePrintableRecord<MigrationResult> {
		/**
		 * These names are given to each field as it is registered; each _ITEM name is passed
		 * alongside its list name and names the single entries of that list.
		 */
		private static final String COMPOSITE_COUNT = "compositeCount";
		private static final String TARGET_REVISION = "targetRevision";
		private static final String FAILED_COUNT = "failedCount";
		private static final String MIGRATED_COUNT = "migratedCount";
		private static final String FAILED_INSTANCES = "failedInstances";
		private static final String MIGRATED_INSTANCES = "migratedInstances";
		private static final String FAILED_INSTANCES_ITEM = "failedInstance";
		private static final String MIGRATED_INSTANCES_ITEM = "migratedInstance";

		MigrationResultPrintableRecord() {
			this.addField(new BaseStringPrintableField(TARGET_REVISION) {
				protected String getValue(MigrationResult record) {
					return record.getTargetRevision();
				}
			});
			this.addField(new BaseStringPrintableField(COMPOSITE_COUNT) {
				protected String getValue(MigrationResult record) {
					// The count is converted with String.valueOf because a
					// BaseStringPrintableField returns its value as a String.
					return String.valueOf(record.getCompositeCount());
				}
			});
			this.addField(new BaseStringPrintableField(FAILED_COUNT) {
				protected String getValue(MigrationResult record) {
					return String.valueOf(record.getFailedCount());
				}
			});
			// The failed list is registered between the failed count and the migrated count, and
			// each list field gets its own new CompositeInstanceMigrationResultPrintableRecord
			// instance.
			this.addField(new BasePrintableRecordField<CompositeInstanceMigrationResult>(FAILED_INSTANCES,
					FAILED_INSTANCES_ITEM, new CompositeInstanceMigrationResultPrintableRecord(),
					RecordOrientation.HORIZONTAL) {
				protected List<CompositeInstanceMigrationResult> getValue(MigrationResult record) {
					return record.getFailedInstances();
				}
			});
			this.addField(new BaseStringPrintableField(MIGRATED_COUNT) {
				protected String getValue(MigrationResult record) {
					return String.valueOf(record.getMigratedCount());
				}
			});
			this.addField(new BasePrintableRecordField<CompositeInstanceMigrationResult>(MIGRATED_INSTANCES,
					MIGRATED_INSTANCES_ITEM, new CompositeInstanceMigrationResultPrintableRecord(),
					RecordOrientation.HORIZONTAL) {
				protected List<CompositeInstanceMigrationResult> getValue(MigrationResult record) {
					return record.getMigratedInstances();
				}
			});
		}
	}

	/**
	 * Gives the report one root entry named by REPORT; its only field returns the same
	 * MigrationResult it receives, so that object is then described by
	 * MigrationResultPrintableRecord in vertical orientation.
	 */
	private static class MigrationResultReportPrintableRecord extends BasePrintableRecord<MigrationResult> {
		private static final String REPORT = "migrationResultsReport";

		MigrationResultReportPrintableRecord() {
			this.addField(new BaseSinglePrintableRecordField<MigrationResult>(REPORT, new MigrationResultPrintableRecord(), RecordOrientation.VERTICAL) {
				protected MigrationResult getSingleValue(MigrationResult record) {
					return record;
				}
			});
		}
	}

	/**
	 * Describes one composite instance: identifying fields, target revision, failure reason and a
	 * horizontal list of its component instances.
	 */
	private static class CompositeInstanceMigrationResultPrintableRecord
			extends BasePrintableRecord<CompositeInstanceMigrationResult> {
		private static final String ID = "id";
		private static final String COMPOSITE_DN = "compositeDn";
		private static final String TARGET_REVISION = "targetRevision";
		private static final String FAILURE_REASON = "failureReason";
		private static final String COMPONENT_INSTANCES = "componentInstances";
		private static final String COMPONENT_INSTANCE_ITEM = "componentInstance";

		CompositeInstanceMigrationResultPrintableRecord() {
			this.addField(new BaseStringPrintableField(ID) {
				protected String getValue(CompositeInstanceMigrationResult record) {
					return record.getId();
				}
			});
			this.addField(new BaseStringPrintableField(COMPOSITE_DN) {
				protected String getValue(CompositeInstanceMigrationResult record) {
					// The DN is not stored on the record; it is rebuilt from partition, name and
					// revision, and CompositeDN supplies the string form.
					return new CompositeDN(record.getPartition(), record.getName(), record.getRevision())
							.getStringDN();
				}
			});
			this.addField(new BaseStringPrintableField(TARGET_REVISION) {
				protected String getValue(CompositeInstanceMigrationResult record) {
					return record.getTargetRevision();
				}
			});
			this.addField(new BaseStringPrintableField(FAILURE_REASON) {
				protected String getValue(CompositeInstanceMigrationResult record) {
					return record.getFailureReason();
				}
			});
			this.addField(new BasePrintableRecordField<ComponentInstanceMigrationResult>(COMPONENT_INSTANCES,
					COMPONENT_INSTANCE_ITEM, new ComponentInstanceMigrationResultPrintableRecord(),
					RecordOrientation.HORIZONTAL) {
				protected List<ComponentInstanceMigrationResult> getValue(CompositeInstanceMigrationResult record) {
					return record.getComponentInstances();
				}
			});
		}
	}

	/**
	 * Record for one component instance, made only of string fields, so the nesting ends here.
	 */
	private static class ComponentInstanceMigrationResultPrintableRecord
			extends BasePrintableRecord<ComponentInstanceMigrationResult> {
		private static final String ID = "id";
		private static final String FAILURE_REASON = "failureReason";
		private static final String NAME = "name";
		private static final String TYPE = "type";

		ComponentInstanceMigrationResultPrintableRecord() {
			this.addField(new BaseStringPrintableField(ID) {
				protected String getValue(ComponentInstanceMigrationResult record) {
					return record.getId();
				}
			});
			this.addField(new BaseStringPrintableField(NAME) {
				protected String getValue(ComponentInstanceMigrationResult record) {
					return record.getName();
				}
			});
			this.addField(new BaseStringPrintableField(FAILURE_REASON) {
				protected String getValue(ComponentInstanceMigrationResult record) {
					return record.getFailureReason();
				}
			});
			this.addField(new BaseStringPrintableField(TYPE) {
				protected String getValue(ComponentInstanceMigrationResult record) {
					return record.getType();
				}
			});
		}
	}
}
