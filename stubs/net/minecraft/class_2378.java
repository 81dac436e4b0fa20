// Stand-in for Minecraft's Registry (class_2378): values under their ids, both ways.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
  private final Map<class_2960, T> byId = new HashMap<>();
  private final Map<T, class_2960> byValue = new HashMap<>();

  /**
   * A repeated id or value silently overwrites the earlier entry here, where the game's registry
   * refuses it.
   */
  public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
    registry.byId.put(id, value);
    registry.byValue.put(value, id);
    return value;
  }

  public class_2960 method_10221(T value) {
    return byValue.get(value);
  }

  public Optional<T> method_17966(class_2960 id) {
    return Optional.ofNullable(byId.get(id));
  }
}
