/*
 * Writes a record tree as XML. printReportData emits the declaration and then prints the root
 * object. Each non-null string field becomes an element named by its header, and each list field
 * becomes a header element that encloses its items through print.
 */
package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * XML record printer implementation.
 */
class XmlRecordPrinter extends BaseRecordPrinter
{
   @Override
   public void printData(String header, String value)
      throws IOException
   {
      super.printData(header, value);
      
      // A null string writes nothing, so the field's element is absent rather than empty.
      if (value!=null)
      {
         getWriter().append("<" + header + ">");
         getWriter().append(escape(value));
         getWriter().append("</" + header + ">");
      }
   }
   
   @Override
   public <T> void printData(String header, String itemHeader, PrintableRecord<T> printableRecord, List<T> values, RecordOrientation recordOrientation)
      throws IOException
   {
      super.printData(header, itemHeader, printableRecord, values, recordOrientation);
      
      // A null list omits the element entirely; an empty list writes an empty pair of header tags.
      if (values!=null)
      {
         getWriter().append("<" + header + ">");
         print(itemHeader, printableRecord, values, recordOrientation);
         getWriter().append("</" + header + ">");
      }
   }
   
   @Override
   public <T> void printReportData(PrintableRecord<T> printableRecord, T object)
      throws IOException
   {
      super.printReportData(printableRecord, object);
      
      getWriter().append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>");
      if (object != null)
      {
         // The root is passed as a singleton list, so print adds no report element around it.
         print("report", printableRecord, Collections.singletonList(object), RecordOrientation.HORIZONTAL);
      }
   }
  
   private <T> void print(String itemHeader, PrintableRecord<T> printableRecord, List<T> values, RecordOrientation recordOrientation)
      throws IOException
   {
      RecordFormat recordFormat = createRecordFormat();
      recordFormat.recordOrientation = recordOrientation;
      getRecordFormats().push(recordFormat);

      // several values are wrapped in item elements, a single value is printed directly
      if (values.size() > 1)
      {
         // For a list of two with item header simpleRecord, this writes two simpleRecord elements,
         // each holding one value's field elements.
         for (T value : values)
         {
            getWriter().append("<" + itemHeader + ">");
            printableRecord.print(value, this);
            getWriter().append("</" + itemHeader + ">");
         }
      }
      else
      {
         for (T value : values)
         {
            printableRecord.print(value, this);
         }
      }
      
      getRecordFormats().pop();
   }
}
