package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Base of the record printers. It holds the writer and a stack of record formats: the top one
 * belongs to the record being printed, and a nested record pushes its own and pops it when done.
 */
abstract class BaseRecordPrinter implements RecordPrinter
{
   private final Deque<RecordFormat> recordFormats = new ArrayDeque<RecordFormat>();
   private Writer writer;

   // The printing methods share no work; subclasses call them first, then write their markup.
   @Override
   public void printData(String header, String value)
      throws IOException
   {
   }

   @Override
   public <T> void printData(String header, String itemHeader, PrintableRecord<T> printableRecord, List<T> values, RecordOrientation recordOrientation)
      throws IOException
   {
   }

   @Override
   public <T> void printReportData(PrintableRecord<T> printableRecord, T object)
      throws IOException
   {
   }

   protected Writer getWriter()
   {
      return writer;
   }

   void setWriter(Writer writer)
   {
      this.writer = writer;
   }

   protected Deque<RecordFormat> getRecordFormats()
   {
      return recordFormats;
   }

   protected RecordFormat createRecordFormat()
   {
      return new RecordFormat();
   }

   /**
    * The orientation of the record being printed, from the format on top of the stack.
    */
   protected RecordOrientation getRecordOrientation()
   {
      return recordFormats.peek().recordOrientation;
   }

   /**
    * The value with the characters that markup gives a meaning to written as entities.
    */
   protected static String escape(String value)
   {
      return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
   }

   protected static class RecordFormat
   {
      RecordOrientation recordOrientation;
   }
}
