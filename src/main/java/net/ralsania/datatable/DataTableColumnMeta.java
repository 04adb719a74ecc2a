package net.ralsania.datatable;

import lombok.Value;

/** The metadata of one column: its index and its name. */
@Value
public class DataTableColumnMeta {
  /**
   * Should equal the column's position in the metadata list, where lookups go.
   */
  int index;
  String name;
}
