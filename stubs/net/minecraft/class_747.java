// Stand-in for Minecraft's SimpleMenuProvider (class_747): builds a menu under a title.
package net.minecraft;

public record class_747(MenuConstructor constructor, class_2561 title) {
  public interface MenuConstructor {
    class_1707 createMenu(int containerId, class_1661 inventory, class_1657 player);
  }
}
