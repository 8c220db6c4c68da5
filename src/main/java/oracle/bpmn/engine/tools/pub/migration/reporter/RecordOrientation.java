package oracle.bpmn.engine.tools.pub.migration.reporter;

/**
 * Layout of a record's fields: HORIZONTAL gives one row per record with a header row above,
 * VERTICAL gives one label and value row per field.
 */
public enum RecordOrientation
{
   HORIZONTAL,
   VERTICAL
}
