package net.ralsania.datatable.provider.csv;

import com.univocity.parsers.csv.CsvFormat;
import com.univocity.parsers.csv.CsvWriter;
import com.univocity.parsers.csv.CsvWriterSettings;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.System.Logger.Level;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.ralsania.datatable.DataTableColumnMeta;
import net.ralsania.datatable.IDataTable;
import net.ralsania.datatable.exporter.ExportProgressEvent.EventType;
import net.ralsania.datatable.help.CDT;
import net.ralsania.datatable.impl.exporter.AbstractDataTableExporter;
import net.ralsania.datatable.io.FileInfo;
import net.ralsania.datatable.io.Property;
import net.ralsania.datatable.values.MissingValue;

/**
 * A CSV table exporter implementation. This uses the {@link CsvWriter} of the
 * univocity project, hence supports delimiter and quote characters, and proper
 * escaping. The charset of the written file can also be configured.
 *
 */
public class CsvTableExporter extends AbstractDataTableExporter {

  private static final System.Logger LOGGER = System.getLogger(CsvTableExporter.class.getName());

  /** The delimiter of the values within a record. */
  public static final Property DELIMITER = Property.forString("Value Delimiter",
      "The value to be used to separate values within a record.", ";");

  /** The record separation. */
  public static final Property LINE_SEPARATOR = Property.forString("Record Delimiter",
      "The value to be used to separate records.", "\n");

  /** The quote symbol, to escape values containing the delimiters. */
  public static final Property QUOTE = Property.forString("Quote",
      "Defines the character used for escaping values where the field delimiter is part of the value.", "\"");

  /** The quote escape, to escape quotes within a value. */
  public static final Property QUOTE_ESCAPE = Property.forString("Quote Escape",
      "Defines the character used for escaping quotes inside an already quoted value.", "\"");

  /** The charset to write the CSV file in. */
  public static final Property CHARSET = Property.forOneOfOrCustom("Charset",
      "Character set used to encode the CSV file. The list is a set of common suggestions; any JVM-supported charset name may be entered.",
      StandardCharsets.UTF_8.name(),
      new String[] {
          StandardCharsets.UTF_8.name(),
          "US-ASCII",
          "ISO-8859-1",
          "windows-1252",
          "windows-1250",
          "windows-1251",
          "Shift_JIS",
          "GB2312",
          "Big5",
          "EUC-JP",
          "EUC-KR"});

  private static final List<Property> PROPERTIES =
      List.of(DELIMITER, LINE_SEPARATOR, QUOTE, QUOTE_ESCAPE, CHARSET);

  @Setter
  @Getter
  private int eventBlockSize = 7845;

  /**
   * Default constructor.
   */
  public CsvTableExporter() {
    super(PROPERTIES);
  }

  /**
   * Creates a CSV settings instance according to the given properties.
   *
   * @param aProperties properties provided at export, may be partial
   * @return the concrete settings, created according to properties
   */
  protected CsvWriterSettings createSettings(Map<Property, String> aProperties) {
    CsvWriterSettings settings = new CsvWriterSettings();
    CsvFormat fmt = settings.getFormat();
    // Delimiter and line separator are passed as whole strings, so multi-character values are
    // kept.
    fmt.setDelimiter(nonEmptyOrDefault(DELIMITER, getStringValue(DELIMITER, aProperties.get(DELIMITER))));
    fmt.setLineSeparator(nonEmptyOrDefault(LINE_SEPARATOR, getStringValue(LINE_SEPARATOR, aProperties.get(LINE_SEPARATOR))));
    // Only the first character is used: a quote value "ab" quotes with 'a'.
    fmt.setQuote(nonEmptyOrDefault(QUOTE, getStringValue(QUOTE, aProperties.get(QUOTE))).charAt(0));
    fmt.setQuoteEscape(nonEmptyOrDefault(QUOTE_ESCAPE, getStringValue(QUOTE_ESCAPE, aProperties.get(QUOTE_ESCAPE))).charAt(0));
    return settings;
  }

  /**
   * Guards values that are either null (no value provided) or empty (no
   * character configured). In both cases the property's default value is used.
   *
   * @param aProperty the property the value belongs to
   * @param aValue    the resolved value
   * @return the given value, or the property default if it is null or empty
   */
  private String nonEmptyOrDefault(Property aProperty, String aValue) {
    // Empty strings are rejected too, because createSettings calls charAt(0) on quote values.
    if (aValue == null || aValue.isEmpty()) {
      LOGGER.log(Level.WARNING, "Property '%s' resolved to empty string; falling back to default '%s'".formatted(aProperty.name(), aProperty.defaultValue()));
      return aProperty.defaultValue();
    }
    return aValue;
  }

  /**
   * Retrieves the charset from properties to be used. In case of errors, it falls
   * back to UTF-8.
   *
   * @param aProperties properties the charset shall be retrieved from
   * @return the charset or UTF-8 (default) in case of error
   */
  protected Charset retrieveCharset(Map<Property, String> aProperties) {
    // A null, unknown or illegal charset name falls back to UTF-8 instead of failing the export.
    try {
      String cs = getStringValue(CHARSET, aProperties.get(CHARSET));
      return Charset.forName(cs);
    } catch (Exception ex) {
      LOGGER.log(Level.ERROR, ex.getMessage(), ex);
      return StandardCharsets.UTF_8;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void export(IDataTable aTable, FileInfo aInfo, Map<Property, String> aProperties, Path aPath, int... aColumns) throws IOException {
    // A null or empty selection exports the indices of all columns.
    if (CDT.isEmptyOrNull(aColumns)) {
      aColumns = aTable.getMetaData().getAllColumns().mapToInt(DataTableColumnMeta::getIndex).toArray();
    }

    // A null property map is treated as empty, so each property is resolved from a null value.
    var p = aProperties != null ? aProperties : Collections.<Property, String>emptyMap();
    CsvWriterSettings settings = createSettings(p);
    Charset charset = retrieveCharset(p);

    var rowCnt = 0L;

    fireEventAndFailOnAbort(aTable, EventType.EXPORT_STARTED, 0);
    try {
      // The target file is created or truncated. The charset is applied here by the
      // OutputStreamWriter, not by the CSV settings.
      try (OutputStream os = Files.newOutputStream(aPath); Writer writer = new OutputStreamWriter(os, charset);) {
        CsvWriter csvWriter = new CsvWriter(writer, settings);

        // write headers from selected column's names
        var names = aTable.getMetaData()
            .getColumns(aColumns)
            .map(DataTableColumnMeta::getName)
            .toArray(String[]::new);
        // Headers and row values use the same aColumns array, so their positions correspond.
        csvWriter.writeHeaders(names);
        fireEventAndFailOnAbort(aTable, EventType.METADATA_EXPORTED, 0);

        for (rowCnt = 0L; rowCnt < aTable.getRowCount(); rowCnt++) {
          var tableRow = aTable.getRow(rowCnt);
          var values = tableRow.getValues(aColumns).toArray();
          for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof MissingValue) {
              // Every MissingValue instance is replaced by the shared MIS, so all missing cells
              // are written identically.
              values[i] = MissingValue.MIS;
            }
          }
          csvWriter.writeRow(values);
          // ROW_EXPORTED fires only at positive multiples of eventBlockSize and carries the
          // zero-based row index: with 7845 it fires at index 7845, after 7846 rows. A zero block
          // size throws ArithmeticException from the second row on.
          if (rowCnt > 0 && rowCnt % eventBlockSize == 0)
            fireEventAndFailOnAbort(aTable, EventType.ROW_EXPORTED, rowCnt);
        }

        // Closing flushes buffered rows, so EXPORT_DONE is fired only after all rows reached the
        // writer.
        csvWriter.close();
        fireEvent(aTable, EventType.EXPORT_DONE, aTable.getRowCount());
      }
    } catch (IOException | RuntimeException ex) {
      // Failures from opening, writing or the events inside this try report EXPORT_FAILED with
      // count 0 and are rethrown unchanged. The EXPORT_STARTED event is outside this try.
      fireEvent(aTable, EventType.EXPORT_FAILED, 0);
      throw ex;
    }
  }

}
