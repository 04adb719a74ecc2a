/*
 * Builds a two-column table in memory and asks each exporter supplier that ServiceLoader finds for
 * an exporter, chosen by the file name in the first argument. It exports the whole table with the
 * first supplier that answers and stops there, or reports that none did.
 */
import java.nio.file.Path;
import java.util.List;
import java.util.ServiceLoader;

import net.ralsania.datatable.*;
import net.ralsania.datatable.exporter.IDataTableExporterSupplier;
import net.ralsania.datatable.values.MissingValue;

/** A host's part: exports a small table with the exporter that ServiceLoader finds for the file name. */
public class ExportCsv {

  public static void main(String[] aArgs) throws Exception {
    var meta = new DataTableMetaData(List.of(new DataTableColumnMeta(0, "city"), new DataTableColumnMeta(1, "population")));
    // The second row holds a semicolon inside a value, and its population is MissingValue.MIS,
    // which prints as an empty string.
    var rows = List.of(new DataTableRow("Berlin", 3850809), new DataTableRow("Paris; FR", MissingValue.MIS));
    IDataTable table = new IDataTable() {
      public DataTableMetaData getMetaData() { return meta; }
      public long getRowCount() { return rows.size(); }
      public DataTableRow getRow(long aRow) { return rows.get((int) aRow); }
    };
    for (var supplier : ServiceLoader.load(IDataTableExporterSupplier.class)) {
      // A null FileInfo makes the supplier choose by the file name's extension.
      var exporter = supplier.getDataTableExporter(aArgs[0], null);
      if (exporter != null) {
        // No column indices are given, so every column is exported.
        exporter.export(table, null, null, Path.of(aArgs[0]));
        System.out.println("Wrote " + aArgs[0]);
        return;
      }
    }
    System.out.println("No exporter serves " + aArgs[0]);
  }
}
