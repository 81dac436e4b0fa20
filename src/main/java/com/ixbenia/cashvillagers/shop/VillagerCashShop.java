/*
 * Turns a villager's offers into cash trades and opens the cash menu for them. buildTrades sorts
 * each offer into one of two kinds. One whose result is an emerald becomes a SELL, paying the
 * emerald value for each result emerald in exchange for its non-emerald costs. Any other becomes a
 * BUY, priced by valuing its cost stacks. open builds the list once and passes it to the menu,
 * which re-checks each offer against the villager at click time.
 */
package com.ixbenia.cashvillagers.shop;

import com.ixbenia.cashvillagers.CashVillagersMod;
import com.ixbenia.cashvillagers.config.ModConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;
import net.minecraft.class_7923;
import net.minecraft.class_9306;

public final class VillagerCashShop {
  private VillagerCashShop() {}

  public static void open(class_1646 villager, class_3222 player, class_2561 originalTitle) {
    List<CashTrade> trades = buildTrades(villager);
    // With nothing to show, the villager is released as customer, so it is not left tied to this
    // player.
    if (trades.isEmpty()) {
      player.method_7353(
          class_2561.method_43470("This villager has no cash-compatible trades yet."),
          true);
      villager.method_8259(null);
      return;
    }

    class_2561 title =
        class_2561.method_43470("Cash Shop — ").method_10852(originalTitle.method_27661());
    player.method_17355(
        new class_747(
            (containerId, inventory, menuPlayer) ->
                new VillagerCashMenu(
                    containerId,
                    inventory,
                    new class_1277(54),
                    villager,
                    (class_3222) menuPlayer,
                    trades),
            title));
  }

  static List<CashTrade> buildTrades(class_1646 villager) {
    ModConfig config = CashVillagersMod.config();
    List<CashTrade> result = new ArrayList<>();

    for (class_1914 offer : villager.method_8264()) {
      class_1799 output = offer.method_8250();
      if (output.method_7960()) continue;

      if (output.method_31574(class_1802.field_8687)) {
        List<class_9306> saleCosts = new ArrayList<>();
        // Emerald costs are left out of a sale. An offer of emeralds for emeralds is left with no
        // costs and is skipped below.
        if (!offer.method_19272().method_31574(class_1802.field_8687))
          saleCosts.add(offer.method_57556());
        offer.method_57557().ifPresent(cost -> {
          if (!cost.comp_2427().method_31574(class_1802.field_8687))
            saleCosts.add(cost);
        });
        if (saleCosts.isEmpty()) continue;
        // The payout is the result count times the emerald value, multiplied as a long, so 3
        // emeralds at 100 pay 300.
        BigInteger payout =
            BigInteger.valueOf((long) output.method_7947() * config.resolvedEmeraldValue());
        result.add(
            new CashTrade(
                CashTrade.Direction.SELL,
                offer,
                payout,
                saleCosts.getFirst().comp_2427().method_7972(),
                List.copyOf(saleCosts)));
        continue;
      }

      // The BUY price is the sum of both cost stacks. For example, 5 emeralds at 100 plus an item
      // valued at 0 gives 500.
      long price = valueOfStack(offer.method_19272(), config);
      price = saturatedAdd(price, valueOfStack(offer.method_8247(), config));
      // Offers valued at zero are dropped unless non-emerald barters are enabled. They then get
      // the flat unknownItemValue, whatever their counts.
      if (price <= 0 && !config.includeNonEmeraldBarters) continue;
      if (price <= 0) price = config.unknownItemValue;

      result.add(
          new CashTrade(
              CashTrade.Direction.BUY,
              offer,
              BigInteger.valueOf(price),
              output.method_7972(),
              List.of()));
    }
    return result;
  }

  private static long valueOfStack(class_1799 stack, ModConfig config) {
    if (stack.method_7960()) return 0;
    String id = class_7923.field_41178.method_10221(stack.method_7909()).toString();
    int unitValue = stack.method_31574(class_1802.field_8687)
        ? config.resolvedEmeraldValue()
        : config.valueForItem(id);
    // A negative configured value is clamped to 0, so a stack never lowers the price.
    return Math.max(0L, (long) unitValue * stack.method_7947());
  }

  /**
   * The sum is capped at Long.MAX_VALUE instead of wrapping to a negative price.
   */
  private static long saturatedAdd(long left, long right) {
    if (right > 0 && left > Long.MAX_VALUE - right) return Long.MAX_VALUE;
    return left + right;
  }
}
