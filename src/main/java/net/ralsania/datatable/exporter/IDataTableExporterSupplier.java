package net.ralsania.datatable.exporter;

import net.ralsania.datatable.io.FileInfo;

/** Service that supplies exporters, found with {@link java.util.ServiceLoader}. */
public interface IDataTableExporterSupplier {

  /** @return an exporter for the file type, or by the file name if it is null; null if none */
  IDataTableExporter getDataTableExporter(String aFileName, FileInfo aInfo);
}
