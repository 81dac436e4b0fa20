// Stand-in for Minecraft's Commands (class_2170): the server's dispatcher, filled through Fabric
// API's CommandRegistrationCallback when it is made, and the typed-command path.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
  private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

  public class_2170() {
    // Registry access and environment reach the callback as null, unlike the game.
    CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
  }

  public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
    return LiteralArgumentBuilder.literal(name);
  }

  /** Runs a typed command; a refused one is answered with its error, as the game does. */
  public void performPrefixedCommand(class_2168 source, String command) {
    try {
      dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
    } catch (CommandSyntaxException exception) {
      source.method_9213(class_2561.method_43470(exception.getMessage()));
    }
  }
}
