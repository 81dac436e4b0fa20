/*
 * Runs server ticks to check the forced Emerald Merchant spawner. Its 100-tick initial delay
 * counts down only while a player is online, and the cap of 2 counts wandering traders across
 * every level.
 */
package com.ixbenia.cashvillagers.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbenia.cashvillagers.Game;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_3218;
import net.minecraft.class_3989;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class EmeraldMerchantSpawnerTest {
  private static void tick(MinecraftServer server, int ticks) {
    for (int i = 0; i < ticks; i++) server.tickServer();
  }

  @Test
  void spawnsAfterTheInitialDelayWhilePlayersAreOnlineUpToTheCapOverAllLevels() throws Exception {
    Game.write(Game.CONFIG, "{\"configVersion\": 2, \"forcedSpawnInitialDelayTicks\": 100, \"maxEmeraldMerchants\": 2}");
    Game game = new Game();
    class_3218 nether = new class_3218(30, 2L);
    // The trader placed in this second level counts toward the cap of 2.
    nether.method_8649(class_1299.field_17713.method_5883(nether));
    MinecraftServer server = new MinecraftServer(game.level, nether);

    // 500 ticks with no player online spawn nothing and do not run down the delay.
    tick(server, 500);
    server.method_3760().method_14571().add(game.player);
    tick(server, 99);
    assertEquals(List.of(), Game.entities(game.level, class_3989.class));
    tick(server, 1);

    List<class_3989> spawned = Game.entities(game.level, class_3989.class);
    assertEquals(1, spawned.size());
    class_3989 trader = spawned.get(0);
    double distance = Math.hypot(trader.method_23317() - 0.5D, trader.method_23321() - 0.5D);
    // The trader lands 23 to 49.5 blocks from the player, measured flat on x and z, on top of the
    // level at y 65.
    assertTrue(distance >= 23.0D && distance <= 49.5D, "distance " + distance);
    assertEquals(65.0D, trader.method_23318());

    // One trader here plus one in the second level reaches the cap, so 1,200 more ticks add none.
    tick(server, 1_200);
    assertEquals(1, Game.entities(game.level, class_3989.class).size());
  }
}
