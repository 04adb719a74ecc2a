package net.ralsania.datatable.exporter;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.ralsania.datatable.IDataTable;
import net.ralsania.datatable.io.FileInfo;
import net.ralsania.datatable.io.Property;

/** Writes a data table to a file. */
public interface IDataTableExporter {

  /** Exports the given columns of the table (all, if none given) to the path. */
  void export(IDataTable aTable, FileInfo aInfo, Map<Property, String> aProperties, Path aPath, int... aColumns) throws IOException;

  /** @return the settings this exporter takes */
  List<Property> getProperties();

  /** Adds a listener that gets the progress events of each export. */
  void addExportProgressListener(Consumer<ExportProgressEvent> aListener);
}
