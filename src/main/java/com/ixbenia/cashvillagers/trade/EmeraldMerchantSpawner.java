/*
 * Keeps wandering traders present by forcing spawns. register() hooks tick into the server's
 * end-of-tick event, and tick counts down the shared static ticksUntilAttempt. When the countdown
 * runs out and the number of exact wandering traders across all levels is below the configured
 * cap, tick picks one listed player at random and spawnNear tries to place a trader near them. The
 * countdown only starts and moves on ticks where the feature is enabled, the cap is positive and
 * the server's player count is nonzero.
 */
package com.ixbenia.cashvillagers.trade;

import com.ixbenia.cashvillagers.CashVillagersMod;
import com.ixbenia.cashvillagers.config.ModConfig;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3989;
import net.minecraft.class_5819;
import net.minecraft.server.MinecraftServer;

public final class EmeraldMerchantSpawner {
    /**
     * A value of -1 means the countdown has not started, so the first eligible tick loads the
     * initial delay. Example: a delay of 100 is loaded, the decrement makes it 99, and the attempt
     * runs on the 100th eligible tick.
     */
    private static int ticksUntilAttempt = -1;

    private EmeraldMerchantSpawner() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(EmeraldMerchantSpawner::tick);
    }

    private static void tick(MinecraftServer server) {
        ModConfig config = CashVillagersMod.config();
        if (!config.forceEmeraldMerchantSpawning || config.maxEmeraldMerchants <= 0) {
            return;
        }

        if (server.method_3760().method_14574() == 0) {
            return;
        }

        if (ticksUntilAttempt < 0) {
            ticksUntilAttempt = config.forcedSpawnInitialDelayTicks;
        }
        if (--ticksUntilAttempt > 0) {
            return;
        }
        // The interval is reloaded before the cap and player checks, so a skipped or failed
        // attempt still waits a full interval. With an interval of 0, the value drops to -1 on the
        // next tick and an attempt runs every tick.
        ticksUntilAttempt = config.forcedSpawnIntervalTicks;

        if (countExactVanillaTraders(server) >= config.maxEmeraldMerchants) {
            return;
        }

        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) {
            return;
        }

        // The index is drawn with players.size() as the bound, using the random source of the
        // level from method_30002.
        class_3222 target = players.get(server.method_30002().method_8409().method_43048(players.size()));
        spawnNear(target, config);
    }

    private static int countExactVanillaTraders(MinecraftServer server) {
        int count = 0;
        for (class_3218 level : server.method_3738()) {
            for (class_1297 entity : level.method_27909()) {
                // Exact type match: entities of any other type are not counted
                if (entity.method_5864() == class_1299.field_17713) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void spawnNear(class_3222 target, ModConfig config) {
        class_3218 level = target.method_51469();
        class_5819 random = level.method_8409();
        // Each of the up to 16 tries picks a point on a ring between the configured min and max
        // distance. For example, a player at x=100.3 with angle 0 and distance 20 gives x =
        // floor(120.3) = 120.
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = random.method_43058() * ((float) Math.PI * 2.0F);
            int distance = class_3532.method_15395(random, config.minSpawnDistance, config.maxSpawnDistance);
            int x = class_3532.method_15357(target.method_23317() + Math.cos(angle) * distance);
            int z = class_3532.method_15357(target.method_23321() + Math.sin(angle) * distance);
            int y = level.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 pos = new class_2338(x, y, z);

            if (level.method_8320(pos.method_10074()).method_26215()
                    || !level.method_8316(pos).method_15769()
                    || !level.method_8316(pos.method_10084()).method_15769()) {
                // A rejected column leads to a new angle and distance, not the end of the search.
                continue;
            }

            // field_17713 is the vanilla wandering trader entity type
            class_3989 trader = class_1299.field_17713.method_5883(level);
            if (trader == null) {
                // A null trader ends the search at once, without the debug message below.
                return;
            }
            trader.method_5808(x + 0.5D, y, z + 0.5D, random.method_43057() * 360.0F, 0.0F);
            if (!level.method_17892(trader)) {
                continue;
            }

            trader.method_18013(config.merchantDespawnDelayTicks);
            trader.method_18069(target.method_24515());
            // Fetching the offers makes the trader generate them before it is added
            trader.method_8264();
            // The method returns after the first trader that passes the level check, whether or
            // not the level accepts it. So each attempt spawns at most one trader.
            if (level.method_8649(trader)) {
                CashVillagersMod.LOGGER.info("Spawned Emerald Merchant near {} at {}", target.method_7334().getName(), pos);
            }
            return;
        }
        // Reached only when all 16 positions were rejected.
        CashVillagersMod.LOGGER.debug("No safe Emerald Merchant spawn position found near {}", target.method_7334().getName());
    }
}
