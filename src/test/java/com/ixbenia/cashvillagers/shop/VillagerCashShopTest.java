/*
 * Exercises the cash shop that opens when a player right-clicks a villager. The menu lists each
 * cash-compatible offer in a paged display; buying costs the emerald price in CobbleDollars and
 * selling pays it out. Each offer's use count and stock limit still apply. setUp gives every case
 * a fresh Game with the default config and no bank file, a player holding 2,000 CobbleDollars, and
 * a villager two blocks along x from the player, so one emerald is worth 400.
 */
package com.ixbenia.cashvillagers.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbenia.cashvillagers.Game;

import java.math.BigInteger;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VillagerCashShopTest {
  private static final class_1792 DIAMOND = item("diamond");
  private static final class_1792 GRAVEL = item("gravel");

  private Game game;
  private class_1646 villager;

  private static class_1792 item(String id) {
    return class_7923.field_41178.method_17966(class_2960.method_12829(id)).get();
  }

  private static class_1914 offer(class_1792 cost, int costCount, class_1792 result, int maxUses) {
    return new class_1914(new class_9306(cost, costCount), Optional.empty(), new class_1799(result), maxUses, 1, 0.05F);
  }

  /**
   * Right-clicking runs the villager's trade start, which opens the cash menu. When the villager
   * has no cash trades no menu opens, and the cast yields null.
   */
  private VillagerCashMenu open() {
    villager.method_5992(game.player);
    return (VillagerCashMenu) game.player.containerMenu;
  }

  private void click(int slot) {
    game.player.containerMenu.method_7593(slot, 0, class_1713.field_7790, game.player);
  }

  private String lastMessage() {
    return game.player.messages.get(game.player.messages.size() - 1).getString();
  }

  @BeforeEach
  void setUp() throws Exception {
    game = new Game();
    // The default config with no bank file makes one emerald worth 400 CobbleDollars.
    game.reload("{\"configVersion\": 2}", null);
    game.player.cobbleDollars$setCobbleDollars(BigInteger.valueOf(2_000));
    villager = class_1299.VILLAGER.method_5883(game.level);
    villager.method_5808(2.5D, 65.0D, 0.5D, 0.0F, 0.0F);
    game.level.method_8649(villager);
  }

  @Test
  void rightClickOpensTheCashShopWhereBuyingPaysAndSellingPays() {
    // Buying takes 2 emeralds for a diamond, up to 3 times, so each buy costs 2 × 400 = 800.
    class_1914 buy = offer(class_1802.field_8687, 2, DIAMOND, 3);
    // Selling takes 10 gravel for 1 emerald, once, and pays 1 × 400 = 400.
    class_1914 sell = offer(GRAVEL, 10, class_1802.field_8687, 1);
    villager.method_8264().add(buy);
    villager.method_8264().add(sell);

    VillagerCashMenu menu = open();
    // The cash shop puts its own prefix before the vanilla villager title, and the player stays
    // bound as the villager's customer.
    assertEquals("Cash Shop — Villager", game.player.containerTitle.getString());
    assertSame(game.player, villager.method_8257());
    class_1263 display = menu.getContainer();
    assertTrue(display.method_5438(0).method_31574(DIAMOND));
    assertEquals("Buy: 800 CobbleDollars",
        display.method_5438(0).method_57825(class_9334.field_49632, null).lines().get(0).getString());
    assertTrue(display.method_5438(1).method_31574(GRAVEL));

    click(0);
    // The last packet of a double-click buys nothing more.
    game.player.containerMenu.method_7593(0, 0, class_1713.PICKUP_ALL, game.player);
    // The one purchase took 2,000 − 800 = 1,200, and the PICKUP_ALL click added nothing.
    assertEquals(BigInteger.valueOf(1_200), game.player.cobbleDollars$getCobbleDollars());
    assertTrue(game.player.method_31548().method_5438(0).method_31574(DIAMOND));
    assertEquals(1, buy.method_8249());

    // A full inventory: the bought item is dropped by the player.
    for (int i = 0; i < 36; i++) game.player.method_31548().method_5447(i, new class_1799(class_1802.field_8077, 64));
    click(0);
    // The second buy takes 1,200 − 800 = 400 and drops the diamond into the level.
    assertEquals(BigInteger.valueOf(400), game.player.cobbleDollars$getCobbleDollars());
    assertTrue(Game.entities(game.level, class_1542.class).stream().anyMatch(dropped -> dropped.getItem().method_31574(DIAMOND)));

    // 400 is below the 800 price, so the buy is refused, no money moves and the use count stays at
    // 2.
    click(0);
    assertEquals("You do not have enough CobbleDollars.", lastMessage());
    assertEquals(BigInteger.valueOf(400), game.player.cobbleDollars$getCobbleDollars());
    assertEquals(2, buy.method_8249());

    // The player has no gravel, so the sale is refused without counting a use.
    click(1);
    assertEquals("You do not have the required items.", lastMessage());
    assertEquals(0, sell.method_8249());

    // Two stacks of 6 make up the 10 needed: slot 0 gives all 6 and slot 5 the other 4, leaving 2.
    // The sale pays 400, raising 400 to 800.
    game.player.method_31548().method_5447(0, new class_1799(GRAVEL, 6));
    game.player.method_31548().method_5447(5, new class_1799(GRAVEL, 6));
    click(1);
    assertEquals(BigInteger.valueOf(800), game.player.cobbleDollars$getCobbleDollars());
    assertEquals(2, game.player.method_31548().method_5438(5).method_7947());
    assertTrue(game.player.method_31548().method_5438(0).method_7960());
    assertEquals(1, sell.method_8249());

    // The sell offer allowed one use, now spent, so a second sale is refused and the gravel left
    // in slot 5 is not taken.
    click(1);
    assertEquals("That trade is out of stock.", lastMessage());
    assertEquals(2, game.player.method_31548().method_5438(5).method_7947());
  }

  @Test
  void moreThanOnePageOfTradesTurnsWithTheArrows() {
    // 45 diamond offers fill the first page, and the 46th, gravel, moves to a second page.
    for (int i = 0; i < 46; i++) villager.method_8264().add(offer(class_1802.field_8687, 1, i < 45 ? DIAMOND : GRAVEL, 1));

    class_1263 display = open().getContainer();
    // Page one shows the next arrow in slot 53 and leaves slot 45 empty, since there is no earlier
    // page.
    assertTrue(display.method_5438(53).method_31574(class_1802.field_8107));
    assertTrue(display.method_5438(45).method_7960());

    click(53);
    // Page two holds only the gravel offer. Slot 45 now shows the arrow back, which returns to the
    // diamonds.
    assertTrue(display.method_5438(0).method_31574(GRAVEL));
    assertTrue(display.method_5438(1).method_7960());
    assertTrue(display.method_5438(45).method_31574(class_1802.field_8107));

    click(45);
    assertTrue(display.method_5438(0).method_31574(DIAMOND));
  }

  @Test
  void closingOrWalkingAwayFreesTheVillager() {
    villager.method_8264().add(offer(class_1802.field_8687, 1, DIAMOND, 1));
    VillagerCashMenu menu = open();
    // The menu stays valid only while the player is near. At x 20.5 the player is 18 blocks from
    // the villager at x 2.5, and the check fails.
    assertTrue(menu.method_7597(game.player));
    game.player.method_5808(20.5D, 65.0D, 0.5D, 0.0F, 0.0F);
    assertFalse(menu.method_7597(game.player));

    // A click on slot 50 closes the menu, clearing both the player's open menu and the villager's
    // customer.
    click(50);
    assertNull(game.player.containerMenu);
    assertNull(villager.method_8257());
  }

  @Test
  void villagerWithoutCashTradesSaysSoAndIsFreed() {
    // An emerald-for-emerald offer does not count as a cash trade, so the villager has nothing to
    // show.
    villager.method_8264().add(offer(class_1802.field_8687, 1, class_1802.field_8687, 1));

    // No menu opens, the player is told why, and the villager is not left bound to the player.
    assertNull(open());
    assertEquals("This villager has no cash-compatible trades yet.", lastMessage());
    assertNull(villager.method_8257());
  }
}
