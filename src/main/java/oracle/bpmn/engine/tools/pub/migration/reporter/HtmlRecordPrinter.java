/*
 * Writes a record tree as nested HTML tables inside html and body tags. Each field calls back into
 * one of the printData methods, which writes a cell when the current orientation is horizontal or
 * a labelled header-and-value row when it is vertical. List fields recurse through print, which
 * opens a nested table under its own pushed record format.
 */
package oracle.bpmn.engine.tools.pub.migration.reporter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * HTML record printer implementation.
 */
class HtmlRecordPrinter extends BaseRecordPrinter
{
   @Override
   public void printData(String header, String value)
      throws IOException
   {
      super.printData(header, value);
      
      // A null value becomes a non-breaking space so the cell or row is still written and columns
      // stay aligned; any other value is escaped first.
      if (value==null)
      {
         value = "&nbsp;";
      }
      else
      {
         value = escape(value);
      }
      
      StringBuilder stringBuilder = new StringBuilder();
      // The choice between a cell and a labelled row follows getRecordOrientation(), not the
      // orientation of any nested table.
      if (RecordOrientation.HORIZONTAL.equals(getRecordOrientation()))
      {
         stringBuilder.append("<td>");
         stringBuilder.append(value);
         stringBuilder.append("</td>");
      }
      else if (RecordOrientation.VERTICAL.equals(getRecordOrientation()))
      {
         stringBuilder.append("<tr><th align='right' valign='top'>");
         stringBuilder.append(header);
         stringBuilder.append(":</th>");
         stringBuilder.append("<td>");
         stringBuilder.append(value);
         stringBuilder.append("</td></tr>");
      }
      getWriter().write(stringBuilder.toString());
   }
   
   @Override
   public <T> void printData(String header, String itemHeader, PrintableRecord<T> printableRecord, List<T> values, RecordOrientation recordOrientation)
      throws IOException
   {
      super.printData(header, itemHeader, printableRecord, values, recordOrientation);
      
      // A null list writes an empty cell in a horizontal row, as a null string does.
      if (values==null && RecordOrientation.HORIZONTAL.equals(getRecordOrientation()))
      {
         getWriter().write("<td>&nbsp;</td>");
      }
      else if (values!=null)
      {
         if (RecordOrientation.HORIZONTAL.equals(getRecordOrientation()))
         {
            getWriter().write("<td>");
            print(itemHeader, printableRecord, values, recordOrientation);
            getWriter().write("</td>");
         }
         else if (RecordOrientation.VERTICAL.equals(getRecordOrientation()))
         {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<tr><th align='right' valign='top'>");
            stringBuilder.append(header);
            stringBuilder.append(":</th>");
            stringBuilder.append("<td>");

            getWriter().write(stringBuilder.toString());
            // The nested table is written between the opening td and the closing row, so it sits
            // in the value column beside the header.
            print(itemHeader, printableRecord, values, recordOrientation);

            stringBuilder = new StringBuilder();
            stringBuilder.append("</td></tr>");
            getWriter().write(stringBuilder.toString());
         }
      }
   }
   
   @Override
   public <T> void printReportData(PrintableRecord<T> printableRecord, T object)
      throws IOException
   {
      super.printReportData(printableRecord, object);
      
      getWriter().write("<html><body>");
      if (object != null)
      {
         // The root goes in as a singleton list in horizontal orientation: one table with a header
         // row of the root record's field headers and one data row. A null object leaves the body
         // empty.
         print("report", printableRecord, Collections.singletonList(object), RecordOrientation.HORIZONTAL);
      }
      getWriter().write("</body></html>");
   }
  
   private <T> void print(String itemHeader, PrintableRecord<T> printableRecord, List<T> values, RecordOrientation recordOrientation)
      throws IOException
   {
      // The format carrying the requested orientation is pushed for the duration of this table and
      // popped after it is closed.
      RecordFormat recordFormat = createRecordFormat();
      recordFormat.recordOrientation = recordOrientation;
      getRecordFormats().push(recordFormat);
      
      getWriter().write("<table border=1>");

      if (RecordOrientation.HORIZONTAL.equals(getRecordOrientation()))
      {
         // print headers
         getWriter().write("<tr>");
         // Horizontal: one header row from getHeaders, then one row per value whose cells come
         // from the fields' printData calls; an empty list yields the header row only.
         for (String header : printableRecord.getHeaders())
         {
            getWriter().write("<th>");
            getWriter().write(header);
            getWriter().write("</th>");
         }
         getWriter().write("</tr>");
         
         // print values
         for (T value : values)
         {
            // print content
            getWriter().write("<tr>");
            printableRecord.print(value, this);
            getWriter().write("</tr>");
         }
      }
      else if (RecordOrientation.VERTICAL.equals(getRecordOrientation()))
      {
         // Vertical: each value gets a row holding a borderless inner table, and each of its
         // fields writes one header-and-value row into it.
         for (T value : values)
         {
            getWriter().write("<tr><td><table border=0>");
            printableRecord.print(value, this);
            getWriter().write("</table></td></tr>");
         }
      }
      getWriter().write("</table>");
      
      getRecordFormats().pop();
   }
}
