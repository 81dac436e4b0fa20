// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack lying in the level.
package net.minecraft;

public class class_1542 extends class_1297 {
  private final class_1799 item;

  public class_1542(class_3218 level, double x, double y, double z, class_1799 item) {
    super(class_1299.ITEM, level);
    method_5808(x, y, z, 0.0F, 0.0F);
    this.item = item;
  }

  public class_1799 getItem() {
    return item;
  }
}
