// Stand-in for Minecraft's ServerPlayer (class_3222): opens and closes menus on the server.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;

public class class_3222 extends class_1657 {
  private int containerCounter;

  public class_3222(class_3218 level, GameProfile profile) {
    super(class_1299.PLAYER, level, profile);
  }

  public class_3218 method_51469() {
    return method_37908();
  }

  /** Closes the open menu, then builds the new one through the provider; the title goes to the client. */
  public OptionalInt method_17355(class_747 provider) {
    if (containerMenu != null) method_7346();
    containerCounter = containerCounter % 100 + 1;
    containerMenu = provider.constructor().createMenu(containerCounter, method_31548(), this);
    containerTitle = provider.title();
    return OptionalInt.of(containerCounter);
  }

  public void method_7346() {
    containerMenu.method_7595(this);
    containerMenu = null;
  }
}
