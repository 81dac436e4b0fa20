/*
 * Server-side six-row chest menu that lists a villager's cash trades, 45 per page, with
 * navigation, info, balance and close buttons in the bottom row. A click on one of the 54 menu
 * slots never moves an item. method_7593 turns it into a page change, a close, or a call to
 * execute, which checks stock, runs buy or sell against CobbleDollarsEconomy, records the trade
 * with the villager and redraws. refresh rebuilds the whole display container from page and trades
 * after every change, so the container itself holds no state.
 */
package com.ixbenia.cashvillagers.shop;

import com.ixbenia.cashvillagers.economy.CobbleDollarsEconomy;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_9290;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

public final class VillagerCashMenu extends class_1707 {
  /**
   * Slots 0 to 44 show trades. The bottom row, slots 45 to 53, holds the controls.
   */
  private static final int PAGE_SIZE = 45;
  private static final int PREVIOUS_SLOT = 45;
  private static final int INFO_SLOT = 48;
  private static final int BALANCE_SLOT = 49;
  private static final int CLOSE_SLOT = 50;
  private static final int NEXT_SLOT = 53;

  /**
   * The container handed to the superclass. Only refresh writes to it.
   */
  private final class_1263 display;
  private final class_1646 villager;
  private final class_3222 player;
  private final List<CashTrade> trades;
  /**
   * Zero-based page index. It changes only when a navigation button is clicked.
   */
  private int page;

  public VillagerCashMenu(
      int containerId,
      class_1661 inventory,
      class_1263 display,
      class_1646 villager,
      class_3222 player,
      List<CashTrade> trades) {
    // Six rows of nine make 54 slots, which matches the container that VillagerCashShop creates.
    super(class_3917.field_17327, containerId, inventory, display, 6);
    this.display = display;
    this.villager = villager;
    this.player = player;
    this.trades = trades;
    // Fills the display before the first sync, so the client never sees an empty menu.
    refresh();
  }

  @Override
  public void method_7593(int slotId, int button, class_1713 clickType, class_1657 clickingPlayer) {
    // Ids outside the 54 menu slots, meaning the player's own inventory and negative ids, get
    // default handling, so the player can still manage their own items.
    if (slotId < 0 || slotId >= 54) {
      super.method_7593(slotId, button, clickType, clickingPlayer);
      return;
    }
    // Only the player this menu was built for can trade or turn pages.
    if (clickingPlayer != player) return;
    // Only a plain click trades or turns a page, so the extra packets of a double-click or a drag
    // do nothing.
    if (clickType != class_1713.field_7790) return;

    if (slotId == PREVIOUS_SLOT && page > 0) {
      page--;
      refresh();
      return;
    }
    // Advances only when a later page has trades. With 90 trades, page 0 passes because 45 < 90,
    // but page 1 does not because 90 < 90 is false.
    if (slotId == NEXT_SLOT && (page + 1) * PAGE_SIZE < trades.size()) {
      page++;
      refresh();
      return;
    }
    if (slotId == CLOSE_SLOT) {
      player.method_7346();
      return;
    }
    // Every other bottom-row slot does nothing: info, balance, and an arrow that is hidden on the
    // first or last page.
    if (slotId >= PAGE_SIZE) return;

    // Page 2, slot 3 maps to trade 2*45+3 = 93.
    int tradeIndex = page * PAGE_SIZE + slotId;
    // Covers the empty slots on a partly filled last page.
    if (tradeIndex >= trades.size()) return;
    execute(trades.get(tradeIndex));
  }

  /**
   * Shift-clicks return an empty stack, so no item ever moves between the display and the
   * inventory.
   */
  @Override
  public class_1799 method_7601(class_1657 player, int index) {
    return class_1799.field_8037;
  }

  /**
   * The menu stays open only while the villager is alive, still has this player as its customer,
   * and is within a squared distance of 64, which is 8 blocks.
   */
  @Override
  public boolean method_7597(class_1657 player) {
    return villager.method_5805()
        && villager.method_8257() == player
        && player.method_5858(villager) <= 64.0D;
  }

  /**
   * On the server, the villager is freed for other players, but only if this player is still its
   * customer, so another player's session is left alone.
   */
  @Override
  public void method_7595(class_1657 player) {
    super.method_7595(player);
    if (!player.method_37908().field_9236 && villager.method_8257() == player)
      villager.method_8259(null);
  }

  private void execute(CashTrade trade) {
    class_1914 offer = trade.offer();
    // The trade list was captured when the menu opened, so the same offer object must still be in
    // the villager's list and not disabled at click time.
    if (!villager.method_8264().contains(offer) || offer.method_8255()) {
      fail("That trade is out of stock.");
      refresh();
      return;
    }

    boolean success =
        trade.direction() == CashTrade.Direction.BUY ? buy(trade) : sell(trade);
    if (!success) {
      refresh();
      return;
    }

    // The trade is recorded with the villager only after payment succeeded, so a failed attempt
    // uses up no stock.
    villager.method_8262(offer);
    player
        .method_37908()
        .method_8396(
            null,
            villager.method_24515(),
            class_3417.field_14815,
            class_3419.field_15254,
            0.8F,
            1.0F);
    refresh();
  }

  /**
   * The balance is checked first to give a clear message. withdraw checks it again and fails only
   * if the balance has changed in between.
   */
  private boolean buy(CashTrade trade) {
    if (CobbleDollarsEconomy.balance(player).compareTo(trade.cashAmount()) < 0) {
      fail("You do not have enough CobbleDollars.");
      return false;
    }
    if (!CobbleDollarsEconomy.withdraw(player, trade.cashAmount())) {
      fail("The payment could not be completed.");
      return false;
    }

    class_1799 purchased = trade.offer().method_18019();
    // The insert shrinks the stack it is given, so a second copy is inserted and whatever is left
    // over is dropped at the player. purchased stays whole for the message.
    class_1799 remainder = purchased.method_7972();
    player.method_31548().method_7394(remainder);
    if (!remainder.method_7960()) player.method_7328(remainder, false);
    player.method_7353(
        class_2561.method_43470("Bought ")
            .method_10852(purchased.method_7964())
            .method_10852(
                class_2561.method_43470(" for " + format(trade.cashAmount()) + " CobbleDollars.")),
        true);
    return true;
  }

  private boolean sell(CashTrade trade) {
    // Every cost is checked before anything is removed, so the player loses no items unless the
    // whole sale can be paid.
    if (!canConsume(trade.saleCosts())) {
      fail("You do not have the required items.");
      return false;
    }

    consume(trade.saleCosts());
    CobbleDollarsEconomy.deposit(player, trade.cashAmount());
    player.method_7353(
        class_2561.method_43470("Sold items for " + format(trade.cashAmount()) + " CobbleDollars."),
        true);
    return true;
  }

  /**
   * Works on copies of every slot and draws them down cost by cost, so two costs that match the
   * same items cannot count those items twice. For example, costs of 10 wheat and 5 wheat against
   * 12 wheat fail, because only 2 are left for the second cost.
   */
  private boolean canConsume(List<class_9306> costs) {
    List<class_1799> simulated = new ArrayList<>();
    for (int i = 0; i < player.method_31548().method_5439(); i++)
      simulated.add(player.method_31548().method_5438(i).method_7972());

    for (class_9306 cost : costs) {
      int remaining = cost.comp_2425();
      for (class_1799 stack : simulated) {
        if (remaining <= 0) break;
        if (stack.method_7960() || !cost.method_57552(stack)) continue;
        int removed = Math.min(remaining, stack.method_7947());
        stack.method_7934(removed);
        remaining -= removed;
      }
      if (remaining > 0) return false;
    }
    return true;
  }

  /**
   * Walks the slots in the same order as canConsume, so the real removal matches the successful
   * simulation. The inventory is then marked changed.
   */
  private void consume(List<class_9306> costs) {
    for (class_9306 cost : costs) {
      int remaining = cost.comp_2425();
      for (int i = 0;
          i < player.method_31548().method_5439() && remaining > 0;
          i++) {
        class_1799 stack = player.method_31548().method_5438(i);
        if (stack.method_7960() || !cost.method_57552(stack)) continue;
        int removed = Math.min(remaining, stack.method_7947());
        stack.method_7934(removed);
        remaining -= removed;
      }
    }
    player.method_31548().method_5431();
  }

  private void refresh() {
    // Clearing all 54 slots first removes trades from the previous page and arrows that no longer
    // apply.
    display.method_5448();
    int start = page * PAGE_SIZE;
    int end = Math.min(start + PAGE_SIZE, trades.size());
    for (int i = start; i < end; i++)
      display.method_5447(i - start, render(trades.get(i)));

    if (page > 0)
      display.method_5447(PREVIOUS_SLOT, named(class_1802.field_8107, "Previous page", class_124.field_1054));
    if (end < trades.size())
      display.method_5447(NEXT_SLOT, named(class_1802.field_8107, "Next page", class_124.field_1054));

    display.method_5447(INFO_SLOT, withLore(
        named(class_1802.field_8407, "Cash-only villager trades", class_124.field_1075),
        class_2561.method_43470("Purchases never require an item payment.").method_27692(class_124.field_1080),
        class_2561.method_43470("Trades where villagers buy goods pay CobbleDollars.").method_27692(class_124.field_1080)));
    display.method_5447(BALANCE_SLOT, withLore(
        named(class_1802.field_8397, "Balance", class_124.field_1065),
        class_2561.method_43470(format(CobbleDollarsEconomy.balance(player)) + " CobbleDollars").method_27692(class_124.field_1054),
        class_2561.method_43470("Page " + (page + 1) + "/" + Math.max(1, (trades.size() + PAGE_SIZE - 1) / PAGE_SIZE))
            .method_27692(class_124.field_1063)));
    display.method_5447(CLOSE_SLOT, named(class_1802.field_8077, "Close", class_124.field_1061));

    display.method_5431();
    // Pushes the changed slots to the client at once, instead of waiting for the next tick.
    this.method_7623();
  }

  private class_1799 render(CashTrade trade) {
    // Works on a copy, so the shared display stack in the trade is never changed.
    class_1799 stack = trade.displayStack().method_7972();
    // Remaining stock is the maximum uses minus the uses so far, clamped at 0.
    int remaining = Math.max(0, trade.offer().method_8248() - trade.offer().method_8249());
    // Keeps any lore the stack already has and adds the trade lines after it.
    class_9290 lore = stack.method_57825(class_9334.field_49632, class_9290.field_49340);

    if (trade.direction() == CashTrade.Direction.BUY) {
      lore = lore.method_57499(
          class_2561.method_43470("Buy: " + format(trade.cashAmount()) + " CobbleDollars")
              .method_27692(class_124.field_1065));
      lore = lore.method_57499(
          class_2561.method_43470("No item payment required").method_27692(class_124.field_1060));
    } else {
      lore = lore.method_57499(
          class_2561.method_43470(
                  "Sell for: " + format(trade.cashAmount()) + " CobbleDollars")
              .method_27692(class_124.field_1060));
      lore = lore.method_57499(
          class_2561.method_43470(requirementText(trade.saleCosts()))
              .method_27692(class_124.field_1080));
    }
    lore = lore.method_57499(
        class_2561.method_43470("Stock: " + remaining + "/" + trade.offer().method_8248())
            .method_27692(remaining > 0 ? class_124.field_1080 : class_124.field_1061));
    lore = lore.method_57499(
        class_2561.method_43470(remaining > 0 ? "Click to trade" : "Out of stock")
            .method_27692(remaining > 0 ? class_124.field_1054 : class_124.field_1061));

    stack.method_57379(class_9334.field_49632, lore);
    if (remaining == 0) stack.method_57379(class_9334.field_49641, false);
    return stack;
  }

  /**
   * Joins the costs as "Requires: count name + count name", in list order.
   */
  private static String requirementText(List<class_9306> costs) {
    StringBuilder builder = new StringBuilder("Requires: ");
    for (int i = 0; i < costs.size(); i++) {
      if (i > 0) builder.append(" + ");
      class_9306 cost = costs.get(i);
      builder.append(cost.comp_2425())
          .append(' ')
          .append(cost.comp_2427().method_7964().getString());
    }
    return builder.toString();
  }

  /**
   * Shows the message in red on the action bar and plays a sound at the villager.
   */
  private void fail(String message) {
    player.method_7353(
        class_2561.method_43470(message).method_27692(class_124.field_1061), true);
    player
        .method_37908()
        .method_8396(
            null,
            villager.method_24515(),
            class_3417.field_15008,
            class_3419.field_15254,
            0.8F,
            1.0F);
  }

  private static class_1799 named(class_1935 item, String name, class_124 color) {
    class_1799 stack = new class_1799(item);
    stack.method_57379(
        class_9334.field_49631, class_2561.method_43470(name).method_27692(color));
    return stack;
  }

  private static class_1799 withLore(class_1799 stack, class_2561... lines) {
    stack.method_57379(class_9334.field_49632, new class_9290(List.of(lines)));
    return stack;
  }

  /**
   * Groups the digits in threes from the right. For 1234567, the length 7 mod 3 gives a first
   * group of 1, which yields "1", ",234", ",567". A length divisible by 3 starts with a full
   * group.
   */
  private static String format(BigInteger value) {
    String raw = value.toString();
    StringBuilder builder = new StringBuilder(raw.length() + raw.length() / 3);
    int first = raw.length() % 3;
    if (first == 0) first = 3;
    builder.append(raw, 0, first);
    for (int i = first; i < raw.length(); i += 3)
      builder.append(',').append(raw, i, i + 3);
    return builder.toString();
  }
}
