package com.ixbenia.cashvillagers;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.StreamSupport;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The game's part in the tests: the mod started once from its main entrypoint, a server with a
 * flat level whose top block is at y 64, and a player standing on it.
 */
public final class Game {
  public static final Path CONFIG = Path.of("config/ixbenia-cash-villagers.json");
  public static final Path BANK = Path.of("config/cobbledollars/bank.json");
  /**
   * The mod is initialised once per JVM. Every later Game reuses it and its registrations, so
   * tests change its settings through reload.
   */
  private static boolean started;

  public final class_3218 level = new class_3218(64, 1L);
  public final MinecraftServer server;
  public final class_3222 player = new class_3222(level, new GameProfile(UUID.randomUUID(), "Steve"));

  public Game() {
    start();
    server = new MinecraftServer(level);
    // At y 65 the player stands on the top block at y 64.
    player.method_5808(0.5D, 65.0D, 0.5D, 0.0F, 0.0F);
    level.method_8649(player);
  }

  public static void start() {
    if (!started) {
      // Runs every class named under "main" in each fabric.mod.json.
      FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
      started = true;
    }
  }

  /** The level's entities of that class. */
  public static <T> List<T> entities(class_3218 level, Class<T> type) {
    return StreamSupport.stream(level.method_27909().spliterator(), false).filter(type::isInstance).map(type::cast).toList();
  }

  /** Writes the file, or deletes it when the text is null. */
  public static void write(Path file, String text) throws IOException {
    // Deleting first means a null text leaves no file behind.
    Files.deleteIfExists(file);
    if (text == null) return;
    Files.createDirectories(file.getParent());
    Files.writeString(file, text);
  }

  /** Types the command as the player at the given permission level; returns its last answer. */
  public String command(int permissionLevel, String command) {
    class_2168 source = new class_2168(player, permissionLevel);
    server.getCommands().performPrefixedCommand(source, command);
    // Only the last message is returned. If the command sent none, get(-1) throws.
    return source.messages.get(source.messages.size() - 1).getString();
  }

  /** Writes the config and the bank file (null deletes either), then reloads. */
  public String reload(String config, String bank) throws IOException {
    write(CONFIG, config);
    write(BANK, bank);
    // Level 2 is used because the tests show the reload command refusing level 1.
    return command(2, "/cashvillagers reload");
  }
}
