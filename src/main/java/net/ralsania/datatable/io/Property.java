package net.ralsania.datatable.io;

import java.util.List;

/** A setting of an exporter: its name, description, default value and suggested values, if any. */
public record Property(String name, String description, String defaultValue, List<String> suggestions) {

  /** @return a free-text property with no suggestions */
  public static Property forString(String aName, String aDescription, String aDefault) {
    // Empty suggestions, never null, mark a free-text setting.
    return new Property(aName, aDescription, aDefault, List.of());
  }

  /** @return a property with suggested values, which also takes any other value */
  public static Property forOneOfOrCustom(String aName, String aDescription, String aDefault, String[] aSuggestions) {
    // List.of gives an unmodifiable copy and throws on a null array or a null element.
    return new Property(aName, aDescription, aDefault, List.of(aSuggestions));
  }
}
