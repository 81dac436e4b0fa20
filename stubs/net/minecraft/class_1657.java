// Stand-in for Minecraft's Player (class_1657), with the CobbleDollars balance that CobbleDollars
// adds to every player, the messages the player was shown and the open menu.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import fr.harmex.cobbledollars.common.utils.CobbleDollarsPlayer;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1297 implements CobbleDollarsPlayer {
  private final GameProfile profile;
  private final class_1661 inventory = new class_1661(this);
  private BigInteger cobbleDollars = BigInteger.ZERO;
  public final List<class_2561> messages = new ArrayList<>();
  public class_1707 containerMenu;
  public class_2561 containerTitle;

  protected class_1657(class_1299<?> type, class_3218 level, GameProfile profile) {
    super(type, level);
    this.profile = profile;
  }

  public GameProfile method_7334() {
    return profile;
  }

  public class_1661 method_31548() {
    return inventory;
  }

  public void method_7353(class_2561 message, boolean actionBar) {
    messages.add(message);
  }

  /** Throws the stack out into the level where the player stands. */
  public class_1542 method_7328(class_1799 stack, boolean randomly) {
    // Unlike Minecraft, an empty stack still drops here, and randomly is ignored.
    class_1542 item = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
    method_37908().method_8649(item);
    return item;
  }

  public BigInteger cobbleDollars$getCobbleDollars() {
    return cobbleDollars;
  }

  public void cobbleDollars$setCobbleDollars(BigInteger amount) {
    cobbleDollars = amount;
  }
}
