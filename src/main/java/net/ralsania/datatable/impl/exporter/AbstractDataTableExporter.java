package net.ralsania.datatable.impl.exporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;

import lombok.Getter;

import net.ralsania.datatable.IDataTable;
import net.ralsania.datatable.exporter.ExportProgressEvent;
import net.ralsania.datatable.exporter.IDataTableExporter;
import net.ralsania.datatable.io.Property;

/** Base of an exporter: its settings, and progress events to its listeners. */
public abstract class AbstractDataTableExporter implements IDataTableExporter {

  @Getter
  private final List<Property> properties;

  /**
   * Listeners are only ever added, so each one stays for every later export.
   */
  private final List<Consumer<ExportProgressEvent>> listeners = new ArrayList<>();

  protected AbstractDataTableExporter(List<Property> aProperties) {
    properties = aProperties;
  }

  @Override
  public void addExportProgressListener(Consumer<ExportProgressEvent> aListener) {
    listeners.add(aListener);
  }

  /** @return the value, or the property's default if it is null */
  protected String getStringValue(Property aProperty, String aValue) {
    // Only null falls back to the default; an empty string is returned as it is.
    return aValue != null ? aValue : aProperty.defaultValue();
  }

  /** Hands a new event to every listener and returns it. */
  protected ExportProgressEvent fireEvent(IDataTable aTable, ExportProgressEvent.EventType aType, long aRowCount) {
    var event = new ExportProgressEvent(aTable, aType, aRowCount);
    // Listeners run in the order added; an exception from one skips the later ones and leaves this
    // method.
    listeners.forEach(l -> l.accept(event));
    return event;
  }

  /** Fires the event, then throws a {@link CancellationException} if a listener aborted. */
  protected void fireEventAndFailOnAbort(IDataTable aTable, ExportProgressEvent.EventType aType, long aRowCount) {
    // Every listener sees the event before the abort is checked, even after an earlier one
    // aborted.
    if (fireEvent(aTable, aType, aRowCount).isAborted())
      throw new CancellationException("Export aborted");
  }
}
