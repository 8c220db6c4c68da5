/*
 * Prints one object of type T as an ordered list of fields: subclasses register field printers
 * with addField, print hands the object and printer to each field in registration order, and
 * getHeaders returns the field headers in that same order. The header list is built on its first
 * call and cached, so every field must be added before then, normally in the subclass constructor.
 */
package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract root implementation for all printable records.
 */
public abstract class BasePrintableRecord<T> implements PrintableRecord<T>
{
   private final List<PrintableField<T>> printableFields = new ArrayList<PrintableField<T>>();
   /**
    * Null until the first getHeaders call builds it; fields added after that call are missing from
    * it.
    */
   private List<String> headers;
   
   protected BasePrintableRecord()
   {
   }
   
   @Override
   public List<String> getHeaders()
   {
      if (headers==null)
      {
         headers = new ArrayList<String>();
         for (PrintableField<T> printableField : printableFields)
         {
            headers.add(printableField.getHeader());
         }
      }
      
      return headers;
   }
   
   @Override
   public void print(T object, RecordPrinter recordPrinter) 
      throws IOException
   {
      for (PrintableField<T> printableField : printableFields)
      {
         printableField.print(object, recordPrinter);
      }
   }
   
   protected void addField(PrintableField<T> printableField)
   {
      printableFields.add(printableField);
   }

   /**
    * Implementation for printable fields, holding child objects of the type <S>.
    * 
    * @param <S> the type of the child.
    */
   public abstract class BasePrintableRecordField<S> extends PrintableRecordField<T, S>
   {
      public BasePrintableRecordField(String header, String itemHeader, PrintableRecord<S> printableRecord, RecordOrientation recordOrientation)
      {
         super(header, itemHeader, printableRecord, recordOrientation);
      }
   }
   
   /**
    * These non-static inner classes take the record type T from the enclosing record, so a
    * subclass can create field printers as anonymous classes that name only the child type or none
    * at all.
    */
   public abstract class BaseSinglePrintableRecordField<S> extends SinglePrintableRecordField<T, S>
   {
      public BaseSinglePrintableRecordField(String header, PrintableRecord<S> printableRecord, RecordOrientation recordOrientation)
      {
         super(header, printableRecord, recordOrientation);
      }
   }
   
   /**
    * Implementation for String printable fields.
    */
   public abstract class BaseStringPrintableField extends StringPrintableField<T>
   {
      public BaseStringPrintableField(String header)
      {
         super(header);
      }
   }
}
