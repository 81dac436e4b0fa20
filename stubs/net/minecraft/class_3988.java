// Stand-in for Minecraft's AbstractVillager (class_3988): offers, customer and trades.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_3988 extends class_1297 {
  protected List<class_1914> field_17721;
  private class_1657 tradingPlayer;

  protected class_3988(class_1299<? extends class_3988> type, class_3218 level) {
    super(type, level);
  }

  /** Creates the offer list on first use and fills it once, as the game does. */
  public List<class_1914> method_8264() {
    if (field_17721 == null) {
      field_17721 = new ArrayList<>();
      method_7237();
    }
    return field_17721;
  }

  protected abstract void method_7237();

  public class_1657 method_8257() {
    return tradingPlayer;
  }

  public void method_8259(class_1657 player) {
    tradingPlayer = player;
  }

  public void method_8262(class_1914 offer) {
    // Only counts the use; Minecraft also rewards the trade's experience.
    offer.method_8244();
  }

  /** The vanilla trading screen, drawn by the client; nothing of it is stood in. */
  public void method_17449(class_1657 player, class_2561 title, int level) {}
}
