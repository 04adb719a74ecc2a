package net.ralsania.datatable.values;

/** A missing value of a table, written as an empty field. */
public enum MissingValue {
  MIS;

  @Override
  public String toString() {
    // Empty, so printing it leaves nothing between the delimiters.
    return "";
  }
}
