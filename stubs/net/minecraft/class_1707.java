// Stand-in for Minecraft's ChestMenu (class_1707) with the AbstractContainerMenu members the mod
// overrides or calls. No slot is stood in: the game's own clicks, closing and syncing do nothing.
package net.minecraft;

public abstract class class_1707 {
  private final class_1263 container;

  protected class_1707(class_3917<?> type, int containerId, class_1661 inventory, class_1263 container, int rows) {
    this.container = container;
  }

  public class_1263 getContainer() {
    return container;
  }

  public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {}

  public void method_7595(class_1657 player) {}

  public abstract boolean method_7597(class_1657 player);

  public abstract class_1799 method_7601(class_1657 player, int index);

  public void method_7623() {}
}
