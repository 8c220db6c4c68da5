package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes a report file: the root object printed with its record, in the format given ("xml" or
 * "html").
 */
public class ReportPrinter
{
   public <T> void printReport(PrintableRecord<T> printableRecord, T object, String format, File file)
      throws IOException
   {
      // The printer is chosen first, so an unknown format leaves no file behind.
      BaseRecordPrinter recordPrinter = createRecordPrinter(format);
      try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
      {
         recordPrinter.setWriter(writer);
         recordPrinter.printReportData(printableRecord, object);
      }
   }

   private BaseRecordPrinter createRecordPrinter(String format)
   {
      if ("xml".equals(format))
      {
         return new XmlRecordPrinter();
      }
      if ("html".equals(format))
      {
         return new HtmlRecordPrinter();
      }
      throw new IllegalArgumentException("Unsupported report format: " + format);
   }
}
