package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;
import java.util.List;

/**
 * A field holding a list of child objects of type S. The list is printed under the header, each
 * child under the item header, with the child record in the given orientation.
 */
public abstract class PrintableRecordField<T, S> implements PrintableField<T>
{
   private final String header;
   private final String itemHeader;
   private final PrintableRecord<S> printableRecord;
   private final RecordOrientation recordOrientation;

   public PrintableRecordField(String header, String itemHeader, PrintableRecord<S> printableRecord, RecordOrientation recordOrientation)
   {
      this.header = header;
      this.itemHeader = itemHeader;
      this.printableRecord = printableRecord;
      this.recordOrientation = recordOrientation;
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
      recordPrinter.printData(header, itemHeader, printableRecord, getValue(object), recordOrientation);
   }

   protected abstract List<S> getValue(T object);
}
