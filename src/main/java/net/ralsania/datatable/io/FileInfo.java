package net.ralsania.datatable.io;

import java.util.List;

/** A file type: its name and its file name extensions, without the dot. */
public record FileInfo(String name, List<String> extensions) {
}
