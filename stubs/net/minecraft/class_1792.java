// Stand-in for Minecraft's Item (class_1792): its maximum stack size.
package net.minecraft;

public class class_1792 implements class_1935 {
  private final int maxStackSize;

  public class_1792(int maxStackSize) {
    this.maxStackSize = maxStackSize;
  }

  public int method_7882() {
    return maxStackSize;
  }

  public class_1792 asItem() {
    return this;
  }
}
