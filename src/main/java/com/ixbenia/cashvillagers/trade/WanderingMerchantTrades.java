/*
 * Appends configured premium offers to wandering traders. addPremiumTrades checks for the exact
 * entity type and can set a custom name, then draws from the common pool first and the rare pool
 * second. createOffer turns each pool entry into an offer, dropping entries it cannot resolve and
 * clamping counts and costs. addRandom shuffles the offers that remain and appends the first few
 * to the trader's offer list.
 */
package com.ixbenia.cashvillagers.trade;

import com.ixbenia.cashvillagers.CashVillagersMod;
import com.ixbenia.cashvillagers.config.ModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3989;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_9306;

public final class WanderingMerchantTrades {
    private WanderingMerchantTrades() {
    }

    public static void addPremiumTrades(class_3989 trader) {
        // Only traders of exactly the vanilla wandering trader type get premium trades
        if (trader.method_5864() != class_1299.field_17713) {
            return;
        }

        ModConfig config = CashVillagersMod.config();
        if (config.showWanderingMerchantName) {
            trader.method_5665(class_2561.method_43470(config.wanderingMerchantName));
            trader.method_5880(true);
        }
        class_5819 random = trader.method_59922();
        addRandom(trader, config.commonMerchantTrades, config.commonOffersPerMerchant, random);
        addRandom(trader, config.rareMerchantTrades, config.rareOffersPerMerchant, random);
    }

    private static void addRandom(class_3989 trader, List<ModConfig.PremiumTrade> configured, int count, class_5819 random) {
        List<class_1914> candidates = new ArrayList<>();
        for (ModConfig.PremiumTrade entry : configured) {
            class_1914 offer = createOffer(entry);
            if (offer != null) {
                candidates.add(offer);
            }
        }
        // The shuffle uses a java.util.Random seeded from the trader's own random source. Only
        // min(count, candidates) offers are added, so a count of 0 or less adds none and an empty
        // pool is harmless. Duplicate config entries become separate candidates, and both can be
        // added.
        Collections.shuffle(candidates, new Random(random.method_43055()));
        for (int i = 0; i < Math.min(count, candidates.size()); i++) {
            trader.method_8264().add(candidates.get(i));
        }
    }

    private static class_1914 createOffer(ModConfig.PremiumTrade entry) {
        if (entry == null || entry.item == null || entry.item.isBlank()) {
            return null;
        }
        // An id that fails to parse returns null and skips the entry without a warning, unlike an
        // unknown item below.
        class_2960 id = class_2960.method_12829(entry.item);
        if (id == null) {
            return null;
        }
        Optional<class_1792> found = class_7923.field_41178.method_17966(id);
        if (found.isEmpty() || found.get() == class_1802.field_8162) {
            CashVillagersMod.LOGGER.warn("Skipping missing Emerald Merchant item {}", entry.item);
            return null;
        }

        // Example clamps: a count of 100 for an item whose method_7882 is 64 becomes 64, and a
        // count of 0 becomes 1. An emeraldCost of 0 becomes 1, and 80 becomes 64.
        int resultCount = Math.max(1, Math.min(found.get().method_7882(), entry.count));
        int firstCost = Math.max(1, Math.min(64, entry.emeraldCost));
        int secondCost = Math.max(0, Math.min(64, entry.extraEmeraldCost));
        // An extraEmeraldCost of 0 or less means no second cost at all, not a zero-count one.
        Optional<class_9306> costB = secondCost > 0
                ? Optional.of(new class_9306(class_1802.field_8687, secondCost))
                : Optional.empty();
        // maxUses is raised to at least 1 and villagerXp to at least 0. Both costs use
        // class_1802.field_8687.
        return new class_1914(
                new class_9306(class_1802.field_8687, firstCost),
                costB,
                new class_1799(found.get(), resultCount),
                Math.max(1, entry.maxUses),
                Math.max(0, entry.villagerXp),
                0.05F
        );
    }
}
