package net.ralsania.datatable;

import java.util.stream.IntStream;
import java.util.stream.Stream;

/** A row of a table: one value per column. */
public class DataTableRow {

  private final Object[] values;

  public DataTableRow(Object... aValues) {
    // Keeps the given array itself, not a copy.
    values = aValues;
  }

  /** @return the values of the given columns, in the order given */
  public Stream<Object> getValues(int... aColumns) {
    // An index past the values throws ArrayIndexOutOfBoundsException.
    return IntStream.of(aColumns).mapToObj(i -> values[i]);
  }
}
