// Stand-in for Minecraft's ItemCost (class_9306): so many of one item.
package net.minecraft;

public record class_9306(class_1799 comp_2427, int comp_2425) {
  public class_9306(class_1935 item, int count) {
    this(new class_1799(item, count), count);
  }

  public boolean method_57552(class_1799 stack) {
    // Matches on item alone; Minecraft's ItemCost also tests its component predicate.
    return stack.method_31574(comp_2427.method_7909());
  }
}
