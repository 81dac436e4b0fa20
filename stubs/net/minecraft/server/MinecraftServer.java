// Stand-in for Minecraft's MinecraftServer: its levels (the first is the overworld), players,
// commands and tick, after which Fabric API fires END_SERVER_TICK.
package net.minecraft.server;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
  private final List<class_3218> levels;
  private final class_3324 playerList = new class_3324();
  private final class_2170 commands = new class_2170();

  public MinecraftServer(class_3218... levels) {
    this.levels = List.of(levels);
  }

  public Iterable<class_3218> method_3738() {
    return levels;
  }

  public class_3218 method_30002() {
    return levels.get(0);
  }

  public class_3324 method_3760() {
    return playerList;
  }

  public class_2170 getCommands() {
    return commands;
  }

  /**
   * Unlike Minecraft's server, this ticks no levels or players; it only fires END_SERVER_TICK.
   */
  public void tickServer() {
    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
  }
}
