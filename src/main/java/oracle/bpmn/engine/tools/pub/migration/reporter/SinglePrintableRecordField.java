package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.util.Collections;
import java.util.List;

/**
 * A field holding one child object of type S, printed as a list of one. A null child prints as a
 * null list does.
 */
public abstract class SinglePrintableRecordField<T, S> extends PrintableRecordField<T, S>
{
   public SinglePrintableRecordField(String header, PrintableRecord<S> printableRecord, RecordOrientation recordOrientation)
   {
      // A single value is never wrapped in an item element, so the header serves as item header.
      super(header, header, printableRecord, recordOrientation);
   }

   @Override
   protected final List<S> getValue(T object)
   {
      S value = getSingleValue(object);
      return value == null ? null : Collections.singletonList(value);
   }

   protected abstract S getSingleValue(T object);
}
