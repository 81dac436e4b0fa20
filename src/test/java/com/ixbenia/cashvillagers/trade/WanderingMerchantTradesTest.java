/*
 * Checks the offers that a freshly created wandering trader gets from the config. Common trades
 * are drawn first, then rare ones, each turned into an emerald-priced offer, and the trader
 * carries the configured name. A trader of another entity type, built on the same class, gets none
 * of this.
 */
package com.ixbenia.cashvillagers.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixbenia.cashvillagers.Game;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_3989;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class WanderingMerchantTradesTest {
  private static String id(class_1914 offer) {
    return class_7923.field_41178.method_10221(offer.method_8250().method_7909()).toString();
  }

  @Test
  void fetchedOffersNameTheMerchantAndAddCommonThenRareTrades() throws Exception {
    Game game = new Game();
    game.reload("""
        {"configVersion": 2, "commonOffersPerMerchant": 2, "rareOffersPerMerchant": 1,
         "commonMerchantTrades": [
           {"item": "minecraft:diamond", "count": 100, "emeraldCost": 5, "maxUses": 3},
           {"item": "cobblemon:rare_candy", "count": 1, "emeraldCost": 5, "maxUses": 3},
           {"item": "minecraft:book", "count": 2, "emeraldCost": 80, "maxUses": 3}],
         "rareMerchantTrades": [
           {"item": "minecraft:elytra", "count": 3, "emeraldCost": 64, "extraEmeraldCost": 32, "maxUses": 1}]}
        """, null);

    // Creating the trader is enough to fill its offers; no interaction is needed.
    class_3989 trader = class_1299.field_17713.method_5883(game.level);
    List<class_1914> offers = trader.method_8264();

    assertEquals("Emerald Merchant", trader.getCustomName().getString());
    assertTrue(trader.isCustomNameVisible());
    assertEquals(3, offers.size());
    // The missing cobblemon item is skipped, so both valid common trades are drawn.
    assertEquals(Set.of("minecraft:diamond", "minecraft:book"), Set.of(id(offers.get(0)), id(offers.get(1))));
    class_1914 diamond = offers.stream().filter(offer -> id(offer).equals("minecraft:diamond")).findFirst().get();
    // A count above the item's stack size is cut down: 100 diamonds become 64, and further down
    // the 3 elytra become 1.
    assertEquals(64, diamond.method_8250().method_7947());
    assertTrue(diamond.method_19272().method_31574(class_1802.field_8687));
    // emeraldCost becomes the first cost in emeralds. With no extraEmeraldCost, there is no second
    // cost.
    assertEquals(5, diamond.method_57556().comp_2425());
    assertEquals(Optional.empty(), diamond.method_57557());
    // The rare trade comes after the common ones, here at index 2.
    class_1914 elytra = offers.get(2);
    assertEquals("minecraft:elytra", id(elytra));
    assertEquals(1, elytra.method_8250().method_7947());
    assertEquals(64, elytra.method_57556().comp_2425());
    // extraEmeraldCost becomes a second cost of 32 emeralds.
    assertEquals(32, elytra.method_57557().get().comp_2425());
    assertTrue(elytra.method_8247().method_31574(class_1802.field_8687));
  }

  @Test
  void hiddenNameAndOtherTraderTypesStayPlain() throws Exception {
    Game game = new Game();
    // This config lists no trades, so the defaults give 6 offers. Hiding the name leaves no custom
    // name at all.
    game.reload("{\"configVersion\": 2, \"showWanderingMerchantName\": false}", null);

    class_3989 trader = class_1299.field_17713.method_5883(game.level);
    assertEquals(6, trader.method_8264().size());
    assertNull(trader.getCustomName());

    // A trader made through a different entity type ends up with an empty offer list.
    class_3989 other = new class_3989(new class_1299<>("Other Trader", class_3989::new), game.level);
    assertEquals(List.of(), other.method_8264());
  }
}
