package net.ralsania.datatable;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;

/** The metadata of a table's columns, each at the position of its index. */
@RequiredArgsConstructor
public class DataTableMetaData {

  private final List<DataTableColumnMeta> columns;

  /** @return all columns, in index order */
  public Stream<DataTableColumnMeta> getAllColumns() {
    return columns.stream();
  }

  /** @return the columns of the given indices, in the order given */
  public Stream<DataTableColumnMeta> getColumns(int... aColumns) {
    // Looks up by list position, not the index field; out-of-range positions throw
    // IndexOutOfBoundsException; repeated indices repeat the column.
    return IntStream.of(aColumns).mapToObj(columns::get);
  }
}
