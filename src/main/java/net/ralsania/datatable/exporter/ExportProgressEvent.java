package net.ralsania.datatable.exporter;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.ralsania.datatable.IDataTable;

/** A step of an export's progress; a listener may abort the export through it. */
@Getter
@RequiredArgsConstructor
public class ExportProgressEvent {

  /** The steps of an export. */
  public enum EventType {
    EXPORT_STARTED, METADATA_EXPORTED, ROW_EXPORTED, EXPORT_DONE, EXPORT_FAILED
  }

  private final IDataTable table;
  private final EventType type;
  private final long rowCount;
  /**
   * Not final, so the generated constructor leaves it out; it starts false and only abort() sets
   * it.
   */
  private boolean aborted;

  /** Asks the exporter to abort the export. */
  public void abort() {
    aborted = true;
  }
}
