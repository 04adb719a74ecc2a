/*
 * Checks that the first supplier ServiceLoader finds gives a CsvTableExporter for the CSV FileInfo
 * or for a .csv name in any case, and null otherwise. The test also checks that the exporter lists
 * five settings in a fixed order, with their defaults and suggestions.
 */
package net.ralsania.datatable.provider.csv;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;

import net.ralsania.datatable.exporter.IDataTableExporterSupplier;
import net.ralsania.datatable.io.FileInfo;
import net.ralsania.datatable.io.Property;

class CsvExporterSupplierTest {

  @Test
  void servesCsvByNameOrTypeThroughServiceLoaderWithItsSettings() {
    var supplier = ServiceLoader.load(IDataTableExporterSupplier.class).findFirst().orElseThrow();
    assertInstanceOf(CsvTableExporter.class, supplier.getDataTableExporter(null, CsvProviderSupplier.FIS.get(0)));
    assertNull(supplier.getDataTableExporter("data.xlsx", null));
    // A given FileInfo wins over the name, so the .csv name does not help once the type is Excel.
    assertNull(supplier.getDataTableExporter("data.csv", new FileInfo("Excel", List.of("xlsx"))));

    var properties = supplier.getDataTableExporter("Data.CSV", null).getProperties();
    assertEquals(List.of("Value Delimiter", "Record Delimiter", "Quote", "Quote Escape", "Charset"),
        properties.stream().map(Property::name).toList());
    assertEquals(";", properties.get(0).defaultValue());
    assertTrue(properties.get(4).suggestions().contains("ISO-8859-1"));
  }
}
