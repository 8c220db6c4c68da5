package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;

/**
 * One field of a printable record: its header and the printing of its value taken from the
 * record's object.
 */
public interface PrintableField<T>
{
   String getHeader();

   void print(T object, RecordPrinter recordPrinter)
      throws IOException;
}
