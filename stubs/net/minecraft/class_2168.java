// Stand-in for Minecraft's CommandSourceStack (class_2168): who runs a command (a player, or none),
// at which permission level, and what the command answered.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 {
  private final class_3222 player;
  private final int permissionLevel;
  public final List<class_2561> messages = new ArrayList<>();

  public class_2168(class_3222 player, int permissionLevel) {
    this.player = player;
    this.permissionLevel = permissionLevel;
  }

  public boolean method_9259(int level) {
    return permissionLevel >= level;
  }

  public class_3222 method_9207() throws CommandSyntaxException {
    if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
    return player;
  }

  public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
    // broadcastToOps is ignored; in Minecraft it also tells online operators.
    messages.add(message.get());
  }

  public void method_9213(class_2561 message) {
    messages.add(message);
  }
}
