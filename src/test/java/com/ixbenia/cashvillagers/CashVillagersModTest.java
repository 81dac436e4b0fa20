/*
 * Drives the mod's start-up, its config loading and its /cashvillagers commands through Game. Each
 * case writes the config and bank files, then starts the mod or runs the reload command. It then
 * reads the live config from CashVillagersMod.config() or the file left on disk. The cases share
 * one started mod and the same files under the working directory's config folder, so each case
 * rewrites both files before relying on them. As the cases show, the emerald value comes from an
 * explicit emeraldValue first, then the bank's emerald price, then fallbackEmeraldValue.
 */
package com.ixbenia.cashvillagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixbenia.cashvillagers.config.ModConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_3989;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CashVillagersModTest {
  @Test
  @Order(1)
  void startWritesDefaultConfigAndTakesTheEmeraldFromTheBank() throws Exception {
    // Deleting the config before the first start makes start-up write the defaults, which the next
    // lines read back from disk.
    Game.write(Game.CONFIG, null);
    // The bank prices the emerald at 300. The book entry has no price, and the emerald value still
    // comes out as 300.
    Game.write(Game.BANK, "{\"bank\": [{\"item\": \"minecraft:emerald\", \"price\": 300}, {\"item\": \"minecraft:book\"}]}");
    Game.start();

    JsonObject written = JsonParser.parseString(Files.readString(Game.CONFIG)).getAsJsonObject();
    assertEquals(2, written.get("configVersion").getAsInt());
    assertEquals(4, written.get("commonOffersPerMerchant").getAsInt());
    assertEquals(300, CashVillagersMod.config().resolvedEmeraldValue());
  }

  @Test
  void reloadNeedsLevelTwoAndResolvesTheEmeraldValue() throws Exception {
    Game game = new Game();
    // This config sets no emeraldValue, so the bank's price of 300 is used.
    assertEquals("Cash Villagers reloaded. 1 emerald = 300 CobbleDollars.",
        game.reload("{\"configVersion\": 2}", "{\"bank\": [{\"item\": \"minecraft:emerald\", \"price\": 300}]}"));
    // The config changes on disk without a reload, so the live value stays at 300 until a reload
    // that is allowed to run.
    Game.write(Game.CONFIG, "{\"configVersion\": 2, \"emeraldValue\": 500}");
    // Permission level 1 fails the reload literal's requirement, so the dispatcher finds no node,
    // answers with its unknown-command message and leaves the config as it was.
    assertTrue(game.command(1, "/cashvillagers reload").startsWith("Unknown or incomplete command"));
    assertEquals(300, CashVillagersMod.config().resolvedEmeraldValue());

    // The bank file written above still prices the emerald at 300, yet the explicit emeraldValue
    // of 500 wins.
    assertEquals("Cash Villagers reloaded. 1 emerald = 500 CobbleDollars.", game.command(2, "/cashvillagers reload"));
    // The bank file is deleted, so there is no bank price and fallbackEmeraldValue supplies the
    // 123.
    assertEquals("Cash Villagers reloaded. 1 emerald = 123 CobbleDollars.",
        game.reload("{\"configVersion\": 2, \"fallbackEmeraldValue\": 123}", null));
  }

  @Test
  void versionOneConfigIsMigratedAndSaved() throws Exception {
    // Reload migrates a version 1 file. commonOffersPerMerchant 9 becomes 4, even though 9 is
    // within the 12 that sanitizing allows, and forceEmeraldMerchantSpawning is switched on.
    new Game().reload("""
        {"configVersion": 1, "commonOffersPerMerchant": 9, "forceEmeraldMerchantSpawning": false,
         "rareMerchantTrades": [{"item": "cobblemon:master_ball"}, {"item": "minecraft:elytra"},
           {"item": "minecraft:enchanted_golden_apple"}, {"item": "cobblecuisine:deluxe_bb_shake", "emeraldCost": 9}]}
        """, null);

    ModConfig config = CashVillagersMod.config();
    assertEquals(4, config.commonOffersPerMerchant);
    assertTrue(config.forceEmeraldMerchantSpawning);
    // Of the old rare trades, master_ball and enchanted_golden_apple are dropped. Elytra and
    // deluxe_bb_shake keep their order, and five more deluxe shakes follow them.
    assertEquals(List.of("minecraft:elytra", "cobblecuisine:deluxe_bb_shake", "cobblecuisine:deluxe_coral_shake",
            "cobblecuisine:deluxe_earthy_shake", "cobblecuisine:deluxe_jewel_shake",
            "cobblecuisine:deluxe_verdant_shake", "cobblecuisine:deluxe_violet_shake"),
        config.rareMerchantTrades.stream().map(trade -> trade.item).toList());
    // The kept shake carries its emeraldCost of 9 through the migration.
    assertEquals(9, config.rareMerchantTrades.get(1).emeraldCost);
    // The migrated config is written back as version 2.
    assertEquals(2, JsonParser.parseString(Files.readString(Game.CONFIG)).getAsJsonObject().get("configVersion").getAsInt());
  }

  @Test
  void unreadableConfigFallsBackToDefaultsAndStaysAsItWas() throws Exception {
    Game game = new Game();
    // Truncated JSON cannot be parsed, so defaults apply. With no bank file, the emerald value is
    // the default 400.
    game.reload("{\"configVersion\": 2, \"emeraldValue\": ", null);

    assertEquals(400, CashVillagersMod.config().resolvedEmeraldValue());
    // The unreadable file is not overwritten with the defaults.
    assertEquals("{\"configVersion\": 2, \"emeraldValue\": ", Files.readString(Game.CONFIG));

    // An old file that fails to parse is not migrated over either.
    game.reload("{\"configVersion\": 1, \"emeraldValue\": \"many\"}", null);
    assertEquals("{\"configVersion\": 1, \"emeraldValue\": \"many\"}", Files.readString(Game.CONFIG));
  }

  @Test
  void sanitizingClampsTheSettings() throws Exception {
    new Game().reload("""
        {"configVersion": 2, "minSpawnDistance": 30, "maxSpawnDistance": 10, "commonOffersPerMerchant": 50,
         "merchantDespawnDelayTicks": 5, "wanderingMerchantName": " "}
        """, null);

    ModConfig config = CashVillagersMod.config();
    // A max below the min is raised to the min, so 10 becomes 30.
    assertEquals(30, config.maxSpawnDistance);
    // 50 common offers is cut down to 12, and a 5-tick despawn delay is raised to 1,200.
    assertEquals(12, config.commonOffersPerMerchant);
    assertEquals(1_200, config.merchantDespawnDelayTicks);
    // A blank name falls back to Emerald Merchant.
    assertEquals("Emerald Merchant", config.wanderingMerchantName);
  }

  @Test
  void summonMerchantPutsATraderByThePlayerAndNeedsAPlayer() throws Exception {
    Game game = new Game();
    // A despawn delay of 5000 is above the 1,200 floor, so it passes unchanged and reaches the
    // summoned trader.
    game.reload("{\"configVersion\": 2, \"merchantDespawnDelayTicks\": 5000}", null);
    // The player stands at x 10.5, z -3.5 with yaw 90. The trader lands 1.5 further on both x and
    // z, at 12.0 and -2.0, on the level's top at y 65, with the same yaw.
    game.player.method_5808(10.5D, 65.0D, -3.5D, 90.0F, 0.0F);

    assertEquals("Summoned an Emerald Merchant.", game.command(2, "/cashvillagers summonmerchant"));
    List<class_3989> traders = Game.entities(game.level, class_3989.class);
    assertEquals(1, traders.size());
    class_3989 trader = traders.get(0);
    assertEquals(12.0D, trader.method_23317());
    assertEquals(65.0D, trader.method_23318());
    assertEquals(-2.0D, trader.method_23321());
    assertEquals(90.0F, trader.method_36454());
    assertEquals(5000, trader.getDespawnDelay());

    // A source with no entity at level 4 passes the permission check but not the player check, so
    // the command answers with the player-required message.
    class_2168 console = new class_2168(null, 4);
    game.server.getCommands().performPrefixedCommand(console, "cashvillagers summonmerchant");
    assertEquals("A player is required to run this command here", console.messages.get(0).getString());
  }
}
