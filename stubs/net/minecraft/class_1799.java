// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
  public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

  private final class_1792 item;
  private int count;
  private final Map<class_9331<?>, Object> components = new HashMap<>();

  public class_1799(class_1935 item) {
    this(item, 1);
  }

  public class_1799(class_1935 item, int count) {
    this.item = item.asItem();
    this.count = count;
  }

  public boolean method_7960() {
    return item == class_1802.field_8162 || count <= 0;
  }

  public class_1792 method_7909() {
    return method_7960() ? class_1802.field_8162 : item;
  }

  public boolean method_31574(class_1792 other) {
    return method_7909() == other;
  }

  public int method_7947() {
    return method_7960() ? 0 : count;
  }

  public void method_7934(int amount) {
    count -= amount;
  }

  /**
   * Unlike the game's copy, an empty stack is copied here too, instead of giving the shared empty
   * stack.
   */
  public class_1799 method_7972() {
    class_1799 copy = new class_1799(item, count);
    copy.components.putAll(components);
    return copy;
  }

  /** The custom name, else the item's id. */
  public class_2561 method_7964() {
    return method_57825(class_9334.field_49631, class_2561.method_43470(class_7923.field_41178.method_10221(item).path()));
  }

  @SuppressWarnings("unchecked")
  public <T> T method_57379(class_9331<? super T> type, T value) {
    return (T) components.put(type, value);
  }

  @SuppressWarnings("unchecked")
  public <T> T method_57825(class_9331<? extends T> type, T fallback) {
    return (T) components.getOrDefault(type, fallback);
  }

  @Override
  public String toString() {
    return count + " " + method_7964().getString();
  }
}
