/*
 * Sets up the mod at startup: it loads the configuration, registers the merchant spawner and adds
 * a command tree named cashvillagers with reload and summonmerchant subcommands. One static field
 * holds the configuration, which startup, the accessor and both subcommands read, and reload swaps
 * in a freshly loaded object.
 */
package com.ixbenia.cashvillagers;

import com.ixbenia.cashvillagers.config.ModConfig;
import com.ixbenia.cashvillagers.trade.EmeraldMerchantSpawner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1299;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3989;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CashVillagersMod implements ModInitializer {
	public static final String MOD_ID = "ixbenia_cash_villagers";
	public static final Logger LOGGER = LoggerFactory.getLogger("IxbeNia Cash Villagers");

	/**
	 * Volatile so a configuration swapped in by reload is seen by other threads; callers that kept
	 * an earlier reference keep its values.
	 */
	private static volatile ModConfig config;

	@Override
	public void onInitialize() {
		// Loading first sets the field before the spawner and commands are registered and before
		// the log line reads the resolved emerald value.
		config = ModConfig.load();
		EmeraldMerchantSpawner.register();
		registerCommands();
		LOGGER.info("Cash Villagers loaded: 1 emerald = {} CobbleDollars", config.resolvedEmeraldValue());
	}

	/**
	 * Loads lazily when called before startup has set the field.
	 */
	public static ModConfig config() {
		ModConfig current = config;
		if (current == null) {
			current = ModConfig.load();
			config = current;
		}
		return current;
	}

	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			dispatcher.register(class_2170.method_9247("cashvillagers")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("reload").executes(context -> {
					config = ModConfig.load();
					context.getSource().method_9226(() -> class_2561.method_43470("Cash Villagers reloaded. 1 emerald = " + config.resolvedEmeraldValue() + " CobbleDollars."), false);
					return 1;
				}))
				.then(class_2170.method_9247("summonmerchant").executes(context -> {
					class_3222 player = context.getSource().method_9207();
					class_3218 level = player.method_51469();
					// A null entity ends the command with 0 and an error message; on success it
					// returns 1.
					class_3989 trader = class_1299.field_17713.method_5883(level);
					if (trader == null) {
						context.getSource().method_9213(class_2561.method_43470("Could not create an Emerald Merchant."));
						return 0;
					}
					trader.method_5808(player.method_23317() + 1.5D, player.method_23318(), player.method_23321() + 1.5D, player.method_36454(), 0.0F);
					trader.method_18013(config.merchantDespawnDelayTicks);
					level.method_8649(trader);
					context.getSource().method_9226(() -> class_2561.method_43470("Summoned an Emerald Merchant."), false);
					return 1;
				}))));
	}
}
