// Stand-in for Minecraft's SimpleContainer (class_1277): a fixed row of item stacks.
package net.minecraft;

import java.util.Arrays;

/**
 * setChanged (method_5431) has an empty body in this stub, while SimpleContainer's version
 * notifies its listeners.
 */
public class class_1277 implements class_1263 {
  private final class_1799[] items;

  public class_1277(int size) {
    items = new class_1799[size];
    method_5448();
  }

  public int method_5439() {
    return items.length;
  }

  public class_1799 method_5438(int slot) {
    return items[slot];
  }

  public void method_5447(int slot, class_1799 stack) {
    items[slot] = stack;
  }

  public void method_5431() {}

  public void method_5448() {
    Arrays.fill(items, class_1799.field_8037);
  }
}
