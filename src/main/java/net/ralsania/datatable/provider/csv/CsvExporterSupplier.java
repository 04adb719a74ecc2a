/*
 * Supplies CSV exporters: the constructor passes CsvProviderSupplier.FIS to the base class, and
 * getDataTableExporter builds a new CsvTableExporter per accepted request.
 */
package net.ralsania.datatable.provider.csv;

import net.ralsania.datatable.exporter.IDataTableExporter;
import net.ralsania.datatable.impl.exporter.AbstractExporterSupplier;
import net.ralsania.datatable.io.FileInfo;

/**
 * Java extension point/service for {@link IDataTableExporterSupplier} for the
 * CSV provider.
 *
 */
public class CsvExporterSupplier extends AbstractExporterSupplier {

  public CsvExporterSupplier() {
    super(CsvProviderSupplier.FIS);
  }

  /**
   * {@inheritDoc}
   */
  public IDataTableExporter getDataTableExporter(String aFileName, FileInfo aInfo) {
    if (canProvideExporterFor(aFileName, aInfo))
      return new CsvTableExporter();
    // Returning null tells the caller this supplier declines the given file name and info.
    return null;
  }

}
