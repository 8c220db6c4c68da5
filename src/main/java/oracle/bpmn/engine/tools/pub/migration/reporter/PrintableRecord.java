package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;
import java.util.List;

/**
 * Describes how an object of type T is printed: the headers of its fields, and the printing of
 * their values through a RecordPrinter.
 */
public interface PrintableRecord<T>
{
   List<String> getHeaders();

   void print(T object, RecordPrinter recordPrinter)
      throws IOException;
}
