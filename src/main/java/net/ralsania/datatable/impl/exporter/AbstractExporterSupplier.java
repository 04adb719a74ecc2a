package net.ralsania.datatable.impl.exporter;

import java.util.List;
import java.util.Locale;

import net.ralsania.datatable.exporter.IDataTableExporterSupplier;
import net.ralsania.datatable.io.FileInfo;

/** Base of an exporter supplier serving a list of file types. */
public abstract class AbstractExporterSupplier implements IDataTableExporterSupplier {

  private final List<FileInfo> fileInfos;

  protected AbstractExporterSupplier(List<FileInfo> aFileInfos) {
    fileInfos = aFileInfos;
  }

  /** @return whether the file type is served, or, if it is null, the file name's extension */
  protected boolean canProvideExporterFor(String aFileName, FileInfo aInfo) {
    // A given file type decides alone and the name is ignored; matching uses record equality, name
    // and extensions.
    if (aInfo != null)
      return fileInfos.contains(aInfo);
    // Lower-cased with the root locale, so stored extensions must be lower case; "Data.CSV"
    // matches "csv". A null name with null info throws.
    var name = aFileName.toLowerCase(Locale.ROOT);
    return fileInfos.stream()
        .flatMap(fi -> fi.extensions().stream())
        .anyMatch(ext -> name.endsWith("." + ext));
  }
}
