package net.ralsania.datatable;

/** A data table: its column metadata and its rows. */
public interface IDataTable {

  /** @return the metadata of the table's columns */
  DataTableMetaData getMetaData();

  /** @return the number of rows */
  long getRowCount();

  /** @return the row at the given position, starting at 0 */
  DataTableRow getRow(long aRow);
}
