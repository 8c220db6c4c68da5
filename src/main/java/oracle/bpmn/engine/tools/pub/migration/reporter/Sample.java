/*
 * Builds a small three-level record tree and writes it as both XML and HTML. An outer record holds
 * two strings and a list of records, and each record holds two strings and a list of inner
 * records. For each level, a matching printable record class registers one string field per string
 * and one list field per list. SimpleReportPrintableRecord wraps the outer record as its single
 * field, and test passes it with the data tree to a ReportPrinter once per format.
 */
package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the sample data classes, the printable records that describe them, and a driver that
 * prints them.
 */
public class Sample
{
   /**
    * Builds one outer record with two records, each holding two inner records, so both list fields
    * print more than one item.
    */
   public static void test()
      throws IOException
   {  
      SimpleOuterRecord simpleOuterRecord = new SimpleOuterRecord("outerFieldValue1", "outerFieldVaue2");
      
      SimpleRecord simpleRecord = new SimpleRecord("fieldValue11", "fieldValue12");
      simpleRecord.getSimpleInnerRecords().add(new SimpleInnerRecord("innerField11", "innerField12"));
      simpleRecord.getSimpleInnerRecords().add(new SimpleInnerRecord("innerField21", "innerField22"));
      simpleOuterRecord.getSimpleRecords().add(simpleRecord);
      simpleRecord = new SimpleRecord("fieldValue21", "fieldValue22");
      simpleRecord.getSimpleInnerRecords().add(new SimpleInnerRecord("innerField11", "innerField12"));
      simpleRecord.getSimpleInnerRecords().add(new SimpleInnerRecord("innerField21", "innerField22"));
      simpleOuterRecord.getSimpleRecords().add(simpleRecord);
   
      // Both reports are written into this fixed absolute directory.
      File outputDir = new File("/mnt/sda2/home/user/localwork/tasks/prometheus/specification/ps6/PRO-4437/resources/tmp");
         
      ReportPrinter reportPrinter = new ReportPrinter();
      reportPrinter.printReport(new SimpleReportPrintableRecord(), simpleOuterRecord, "xml", new File(outputDir, "report.xml"));
      
      reportPrinter = new ReportPrinter();
      reportPrinter.printReport(new SimpleReportPrintableRecord(), simpleOuterRecord, "html", new File(outputDir, "report.html"));
   }
   
   static class SimpleInnerRecord
   {
      final String innerField1;
      final String innerField2;

      SimpleInnerRecord(String innerField1, String innerField2)
      {
         this.innerField1 = innerField1;
         this.innerField2 = innerField2;
      }
   }
   
   /**
    * Declares two string fields, so getHeaders yields innerField1 then innerField2, and each inner
    * record prints as those two values in that order.
    */
   static class SimpleInnerRecordPrintableRecord extends BasePrintableRecord<SimpleInnerRecord>
   {
      SimpleInnerRecordPrintableRecord()
      {
         addField(new BaseStringPrintableField("innerField1") {
            @Override
            protected String getValue(SimpleInnerRecord object)
            {
               return object.innerField1;
            }
         });
         addField(new BaseStringPrintableField("innerField2") {
            @Override
            protected String getValue(SimpleInnerRecord object)
            {
               return object.innerField2;
            }
         });
      }
   }

   static class SimpleOuterRecord 
   {
      final String outerField1;
      final String outerField2;
      /**
       * Created in the constructor and never reassigned, so the list field that reads it never
       * sees null.
       */
      private List<SimpleRecord> simpleRecords;
      
      SimpleOuterRecord(String outerField1, String outerField2)
      {
         this.outerField1 = outerField1;
         this.outerField2 = outerField2;
       
         this.simpleRecords = new ArrayList<SimpleRecord>();
      }

      List<SimpleRecord> getSimpleRecords()
      {
         return simpleRecords;
      }
   }
   
   static class SimpleOuterRecordPrintableRecord extends BasePrintableRecord<SimpleOuterRecord>
   {
      SimpleOuterRecordPrintableRecord()
      {
         addField(new BaseStringPrintableField("outerField1") {
            @Override
            protected String getValue(SimpleOuterRecord object)
            {
               return object.outerField1;
            }
         });
         addField(new BaseStringPrintableField("outerField2") {
            @Override
            protected String getValue(SimpleOuterRecord object)
            {
               return object.outerField2;
            }
         });
         // The records list prints in vertical orientation with item header simpleRecord. getValue
         // reads the same list that getSimpleRecords returns, so records added through the getter
         // appear in the report.
         addField(new BasePrintableRecordField<SimpleRecord>("simpleRecords", "simpleRecord", new SimpleRecordPrintableRecord(), RecordOrientation.VERTICAL) {
            @Override
            protected List<SimpleRecord> getValue(SimpleOuterRecord object)
            {
               return object.simpleRecords;
            }
         });
      }
   }

   static class SimpleRecord
   {
      final String field1;
      final String field2;
      private List<SimpleInnerRecord> simpleInnerRecords;

      SimpleRecord(String field1, String field2)
      {
         this.field1 = field1;
         this.field2 = field2;
         
         this.simpleInnerRecords = new ArrayList<SimpleInnerRecord>();
      }

      List<SimpleInnerRecord> getSimpleInnerRecords()
      {
         return simpleInnerRecords;
      }
   }
   
   static class SimpleRecordPrintableRecord extends BasePrintableRecord<SimpleRecord>
   {
      SimpleRecordPrintableRecord()
      {
         addField(new BaseStringPrintableField("field1") {
            @Override
            protected String getValue(SimpleRecord object)
            {
               return object.field1;
            }
         });
         addField(new BaseStringPrintableField("field2") {
            @Override
            protected String getValue(SimpleRecord object)
            {
               return object.field2;
            }
         });
         // Inner records print horizontally. In HTML that is a table with an
         // innerField1/innerField2 header row and one row per inner record, which gives two rows
         // for the sample data.
         addField(new BasePrintableRecordField<SimpleInnerRecord>("simpleInnerRecords", "simpleInnerRecord", new SimpleInnerRecordPrintableRecord(), RecordOrientation.HORIZONTAL) {
            @Override
            protected List<SimpleInnerRecord> getValue(SimpleRecord object)
            {
               return object.simpleInnerRecords;
            }
         });
      }
   }

   static class SimpleReportPrintableRecord extends BasePrintableRecord<SimpleOuterRecord>
   {
      SimpleReportPrintableRecord()
      {
         // getSingleValue returns its own argument, so the outer record prints as one nested
         // vertical record under simpleReport. That is the only header of the root record.
         addField(new BaseSinglePrintableRecordField<SimpleOuterRecord>("simpleReport", new SimpleOuterRecordPrintableRecord(), RecordOrientation.VERTICAL) {
            @Override
            protected SimpleOuterRecord getSingleValue(SimpleOuterRecord object)
            {
               return object;
            }
         });
      }
   }
}
