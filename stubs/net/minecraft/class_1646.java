// Stand-in for Minecraft's Villager (class_1646): a right click starts trading as in the game.
package net.minecraft;

public class class_1646 extends class_3988 {
  public class_1646(class_1299<? extends class_1646> type, class_3218 level) {
    super(type, level);
  }

  /** A right click: a villager with offers and no other customer starts trading. */
  public void method_5992(class_1657 player) {
    if (method_5805() && method_8257() == null && !method_8264().isEmpty()) method_19191(player);
  }

  private void method_19191(class_1657 player) {
    method_8259(player);
    method_17449(player, method_5476(), 1);
  }

  /** The profession trade tables are not stood in: offers are added to method_8264(). */
  protected void method_7237() {}
}
