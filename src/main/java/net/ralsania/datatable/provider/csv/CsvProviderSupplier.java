package net.ralsania.datatable.provider.csv;

import java.util.List;

import net.ralsania.datatable.io.FileInfo;

/** The file types of the CSV provider. */
public class CsvProviderSupplier {

  /** The file types the CSV provider serves. */
  public static final List<FileInfo> FIS = List.of(new FileInfo("CSV", List.of("csv")));
}
