/*
 * Exports small in-memory tables with CsvTableExporter into a temporary directory and compares the
 * decoded file text with the expected output. It covers headers, column subsets, custom and empty
 * settings, charsets, progress events and aborting.
 */
package net.ralsania.datatable.provider.csv;

import static net.ralsania.datatable.provider.csv.CsvTableExporter.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.ralsania.datatable.*;
import net.ralsania.datatable.exporter.ExportProgressEvent.EventType;
import net.ralsania.datatable.io.Property;
import net.ralsania.datatable.values.MissingValue;

class CsvTableExporterTest {

  @TempDir
  Path dir;

  /**
   * Column i is named aNames.get(i), and each getRow call wraps the same row array in a new
   * DataTableRow.
   */
  static IDataTable table(List<String> aNames, Object[]... aRows) {
    var meta = new DataTableMetaData(IntStream.range(0, aNames.size())
        .mapToObj(i -> new DataTableColumnMeta(i, aNames.get(i))).toList());
    return new IDataTable() {
      public DataTableMetaData getMetaData() { return meta; }
      public long getRowCount() { return aRows.length; }
      public DataTableRow getRow(long aRow) { return new DataTableRow(aRows[(int) aRow]); }
    };
  }

  String export(Map<Property, String> aProperties, String aCharset, int... aColumns) throws Exception {
    // The name "a;b" holds the default delimiter and the note is a missing value, so the expected
    // text shows a quoted field and an empty one.
    var table = table(List.of("id", "name", "note"), new Object[] {1, "a;b", MissingValue.MIS}, new Object[] {2, "é", "x"});
    var path = dir.resolve("t.csv");
    new CsvTableExporter().export(table, null, aProperties, path, aColumns);
    return new String(Files.readAllBytes(path), aCharset);
  }

  @Test
  void exportsHeaderRowsAndColumnSubset() throws Exception {
    assertEquals("id;name;note\n1;\"a;b\";\n2;é;x\n", export(null, "UTF-8"));
    assertEquals("note;id\n;1\nx;2\n", export(Map.of(), "UTF-8", 2, 0));
  }

  @Test
  void usesSettingsAndFallsBackOnEmptyOnes() throws Exception {
    var custom = Map.of(DELIMITER, ",", LINE_SEPARATOR, "\r\n", QUOTE, "'", QUOTE_ESCAPE, "'");
    // With ',' as the delimiter, a;b is written unquoted.
    assertEquals("id,name\r\n1,a;b\r\n2,é\r\n", export(custom, "UTF-8", 0, 1));
    // Empty settings count as unset, so the output matches the defaults ';' and '\n'.
    assertEquals("id;name\n1;\"a;b\"\n2;é\n", export(Map.of(DELIMITER, "", LINE_SEPARATOR, ""), "UTF-8", 0, 1));
  }

  @Test
  void writesChosenCharsetOrUtf8() throws Exception {
    assertEquals("name\n\"a;b\"\né\n", export(Map.of(CHARSET, "ISO-8859-1"), "ISO-8859-1", 1));
    // An unknown charset name does not fail the export, and the file reads back as UTF-8.
    assertEquals("name\n\"a;b\"\né\n", export(Map.of(CHARSET, "no-such-charset"), "UTF-8", 1));
  }

  @Test
  void firesEventsAndAbortsOnRequest() throws Exception {
    var table = table(List.of("n"), new Object[][] {{0}, {1}, {2}, {3}, {4}});
    var path = dir.resolve("e.csv");
    var exporter = new CsvTableExporter();
    exporter.setEventBlockSize(2);
    var events = new ArrayList<String>();
    exporter.addExportProgressListener(e -> events.add(e.getType() + " " + e.getRowCount()));
    exporter.export(table, null, null, path);
    // With a block size of 2 and five rows, ROW_EXPORTED fires after rows 2 and 4, and only
    // EXPORT_DONE reports 5.
    assertEquals(List.of("EXPORT_STARTED 0", "METADATA_EXPORTED 0", "ROW_EXPORTED 2", "ROW_EXPORTED 4", "EXPORT_DONE 5"), events);

    events.clear();
    // The recording listener was added first, so it still logs ROW_EXPORTED 2 before this one
    // aborts. The export then ends with EXPORT_FAILED 0 and throws.
    exporter.addExportProgressListener(e -> {
      if (e.getType() == EventType.ROW_EXPORTED)
        e.abort();
    });
    assertThrows(CancellationException.class, () -> exporter.export(table, null, null, path));
    assertEquals(List.of("EXPORT_STARTED 0", "METADATA_EXPORTED 0", "ROW_EXPORTED 2", "EXPORT_FAILED 0"), events);
  }
}
