// Stand-in for the game, for the example: run under the Knot stand-in with the working directory as
// the game directory, it starts the mod from its entrypoints and plays a short session on a server
// stand-in, printing what the player is told, the merchants' offers, the balance and the inventory.
package net.minecraft.server;

import com.gitlab.srcmc.rctmod.world.entities.TrainerAssociation;
import com.mojang.authlib.GameProfile;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3989;
import net.minecraft.class_7923;
import net.minecraft.class_9306;

/**
 * Unlike the game's dedicated-server entry point, main takes no options and reads no server
 * properties. It builds one level with ground at height 64 and one player, then ticks the server
 * until a wandering trader appears or 100,000 ticks pass.
 */
public final class Main {
  private static class_3222 player;

  public static void main(String[] args) {
    FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    class_3218 level = new class_3218(64, 42L);
    MinecraftServer server = new MinecraftServer(level);
    player = new class_3222(level, new GameProfile(UUID.randomUUID(), "Steve"));
    player.method_5808(0.5D, 65.0D, 0.5D, 0.0F, 0.0F);
    player.cobbleDollars$setCobbleDollars(BigInteger.valueOf(5_000));
    player.method_31548().method_5447(0, new class_1799(class_1802.field_8407, 24));
    level.method_8649(player);
    server.method_3760().method_14571().add(player);
    class_2168 source = new class_2168(player, 2);

    server.getCommands().performPrefixedCommand(source, "/cashvillagers reload");
    int ticks = 0;
    while (merchants(level).isEmpty() && ticks < 100_000) {
      server.tickServer();
      ticks++;
    }
    System.out.println("Ticks until the forced spawn: " + ticks + (merchants(level).isEmpty() ? " (none came)" : ""));
    server.getCommands().performPrefixedCommand(source, "/cashvillagers summonmerchant");
    source.messages.forEach(message -> System.out.println("Command answer: " + message.getString()));
    for (class_3989 merchant : merchants(level)) {
      List<class_1914> offers = merchant.method_8264();
      System.out.printf("%s at %.1f %.1f %.1f offers:%n", merchant.method_5476().getString(),
          merchant.method_23317(), merchant.method_23318(), merchant.method_23321());
      offers.forEach(offer -> System.out.println("  " + describe(offer)));
    }

    class_1646 villager = class_1299.VILLAGER.method_5883(level);
    villager.method_5808(2.5D, 65.0D, 0.5D, 0.0F, 0.0F);
    level.method_8649(villager);
    villager.method_8264().add(offer(class_1802.field_8687, 2, item("arrow"), 16, 12));
    villager.method_8264().add(offer(class_1802.field_8407, 24, class_1802.field_8687, 1, 16));
    System.out.println("Villager offers:");
    villager.method_8264().forEach(offer -> System.out.println("  " + describe(offer)));
    report("Before trading");
    villager.method_5992(player);
    System.out.println("Menu: " + player.containerTitle.getString());
    player.containerMenu.method_7593(0, 0, class_1713.field_7790, player);
    player.containerMenu.method_7593(1, 0, class_1713.field_7790, player);
    player.containerMenu.method_7593(50, 0, class_1713.field_7790, player);
    player.messages.forEach(message -> System.out.println("Player told: " + message.getString()));
    report("After buying once and selling once");

    System.out.println("RCT TrainerAssociation.trySpawnFor(player): " + TrainerAssociation.trySpawnFor(player));
  }

  private static List<class_3989> merchants(class_3218 level) {
    List<class_3989> merchants = new ArrayList<>();
    for (class_1297 entity : level.method_27909()) if (entity instanceof class_3989 trader) merchants.add(trader);
    return merchants;
  }

  private static class_1792 item(String id) {
    return class_7923.field_41178.method_17966(class_2960.method_12829(id)).orElseThrow();
  }

  private static class_1914 offer(class_1792 cost, int costCount, class_1792 result, int resultCount, int maxUses) {
    return new class_1914(new class_9306(cost, costCount), Optional.empty(), new class_1799(result, resultCount), maxUses, 1, 0.05F);
  }

  private static String describe(class_1914 offer) {
    String costB = offer.method_8247().method_7960() ? "" : " + " + offer.method_8247();
    return offer.method_8250() + " for " + offer.method_19272() + costB + ", " + offer.method_8249() + "/" + offer.method_8248() + " used";
  }

  private static void report(String when) {
    List<class_1799> items = new ArrayList<>();
    for (int i = 0; i < player.method_31548().method_5439(); i++)
      if (!player.method_31548().method_5438(i).method_7960()) items.add(player.method_31548().method_5438(i));
    System.out.println(when + ": balance " + player.cobbleDollars$getCobbleDollars() + " CobbleDollars, inventory " + items);
  }
}
