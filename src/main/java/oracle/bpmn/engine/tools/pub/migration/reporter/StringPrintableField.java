package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;

/**
 * A field whose value is a plain string, printed under its header.
 */
public abstract class StringPrintableField<T> implements PrintableField<T>
{
   private final String header;

   public StringPrintableField(String header)
   {
      this.header = header;
   }

   @Override
   public String getHeader()
   {
      return header;
   }

   @Override
   public void print(T object, RecordPrinter recordPrinter)
      throws IOException
   {
      recordPrinter.printData(header, getValue(object));
   }

   protected abstract String getValue(T object);
}
