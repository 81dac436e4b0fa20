// Stand-in for Minecraft's EntityType (class_1299): a name and a factory.
package net.minecraft;

import java.util.function.BiFunction;

public record class_1299<T extends class_1297>(String name, BiFunction<class_1299<T>, class_3218, T> factory) {
  public static final class_1299<class_3989> field_17713 = new class_1299<>("Wandering Trader", class_3989::new);
  public static final class_1299<class_1646> VILLAGER = new class_1299<>("Villager", class_1646::new);
  public static final class_1299<class_3222> PLAYER = new class_1299<>("Player", null);
  public static final class_1299<class_1542> ITEM = new class_1299<>("Item", null);

  /**
   * Player and item have a null factory in this stub, so create throws for them, where the game
   * returns null.
   */
  public T method_5883(class_3218 level) {
    return factory.apply(this, level);
  }
}
