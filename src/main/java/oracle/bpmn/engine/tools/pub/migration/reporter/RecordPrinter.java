package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;
import java.util.List;

/**
 * Writes the values that printable records and fields hand to it in one output format.
 */
public interface RecordPrinter
{
   void printData(String header, String value)
      throws IOException;

   <T> void printData(String header, String itemHeader, PrintableRecord<T> printableRecord, List<T> values, RecordOrientation recordOrientation)
      throws IOException;

   /**
    * Prints the whole report: the root object with its record.
    */
   <T> void printReportData(PrintableRecord<T> printableRecord, T object)
      throws IOException;
}
