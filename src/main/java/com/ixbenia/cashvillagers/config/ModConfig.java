/*
 * Reads the mod's JSON configuration with Gson, upgrades files older than version 2, clamps values
 * into range and then builds a price table from the CobbleDollars bank file plus local overrides.
 * load always runs migrate (when flagged), sanitize, price resolution and save (when needed) in
 * that order. Only price resolution fills the transient price fields, so an instance not obtained
 * through load reports an emerald value of 0 and an empty price table. The file is written back
 * only when it did not exist or was migrated, so an existing file is otherwise left untouched.
 */
package com.ixbenia.cashvillagers.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixbenia.cashvillagers.CashVillagersMod;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class ModConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("ixbenia-cash-villagers.json");

	/** Configs older than version 2 are migrated on load. */
	public int configVersion = 2;

	/**
	 * Optional manual override. Normally leave this at 0.
	 *
	 * 0 means: read the emerald item value from /config/cobbledollars/bank.json.
	 * If you set this to something like 400, CashVillagers will use 400 regardless of the bank file.
	 */
	public int emeraldValue = 0;

	/** Used only if bank.json does not contain minecraft:emerald. */
	public int fallbackEmeraldValue = 400;

	/**
	 * Price that valueForItem returns for an item ID absent from the resolved table; sanitize
	 * keeps it at zero or above.
	 */
	public int unknownItemValue = 400;
	public boolean includeNonEmeraldBarters = true;

	/** These override the CobbleDollars bank values. */
	public Map<String, Integer> itemValueOverrides = defaultItemValues();

	/** Wandering Emerald Merchant look and spawn behavior. */
	public String wanderingMerchantName = "Emerald Merchant";
	public boolean showWanderingMerchantName = true;
	public int commonOffersPerMerchant = 4;
	public int rareOffersPerMerchant = 2;
	public int merchantDespawnDelayTicks = 48_000;
	public boolean forceEmeraldMerchantSpawning = true;
	public boolean disableRctTrainerAssociationSpawning = true;
	public int forcedSpawnIntervalTicks = 12_000; // 10 minutes.
	public int forcedSpawnInitialDelayTicks = 1_200; // 1 minute.
	public int maxEmeraldMerchants = 1;
	public int minSpawnDistance = 24;
	public int maxSpawnDistance = 48;

	/** Offer pools for the merchant, split into a common and a rare tier. */
	public List<PremiumTrade> commonMerchantTrades = defaultCommonTrades();
	public List<PremiumTrade> rareMerchantTrades = defaultRareTrades();

	/**
	 * Transient, so Gson skips both fields when reading and writing the file.
	 */
	private transient int resolvedEmeraldValue;
	private transient Map<String, Integer> resolvedItemValues = new LinkedHashMap<>();

	public static ModConfig load() {
		ModConfig loaded = null;
		boolean migrateToVersion2 = false;
		if (Files.exists(CONFIG_PATH)) {
			try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
				JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
				// A file with no configVersion or a value below 2 is flagged for migration; a
				// non-numeric value throws and lands in the catch below.
				migrateToVersion2 = !root.has("configVersion") || root.get("configVersion").getAsInt() < 2;
				// Fields missing from the JSON keep their initializer values, but an explicit JSON
				// null can leave a reference field null, which sanitize replaces.
				loaded = GSON.fromJson(root, ModConfig.class);
			} catch (Exception exception) {
				// Any read or parse failure falls back to defaults and leaves the file as is, even
				// when migration was flagged first.
				migrateToVersion2 = false;
				CashVillagersMod.LOGGER.error("Could not read {}; using safe defaults.", CONFIG_PATH, exception);
			}
		}
		if (loaded == null) {
			loaded = new ModConfig();
		}
		// Migration runs before sanitize so the values it forces are clamped like any others.
		if (migrateToVersion2) {
			loaded.migrateToVersion2();
		}
		loaded.sanitize();
		loaded.loadCobbleDollarsBankValues();
		// A file that failed to parse is neither migrated nor saved, so it stays on disk for the
		// user to correct.
		if (!Files.exists(CONFIG_PATH) || migrateToVersion2) {
			loaded.save();
		}
		return loaded;
	}

	public int resolvedEmeraldValue() {
		return resolvedEmeraldValue;
	}

	/**
	 * Looks up the resolved table, falling back to unknownItemValue; for example minecraft:diamond
	 * yields 2500 from the default overrides, and a negative override, which is not clamped when
	 * merged, yields 0.
	 */
	public int valueForItem(String itemId) {
		return Math.max(0, resolvedItemValues.getOrDefault(itemId, unknownItemValue));
	}

	/**
	 * Clamps each numeric setting into range and restores defaults for null lists, maps and a
	 * blank name. minSpawnDistance is clamped before maxSpawnDistance is raised to it: min 5 and
	 * max 6 become 8 and 8. emeraldValue is left unchecked, since any value of 0 or below just
	 * means the bank price is used.
	 */
	private void sanitize() {
		fallbackEmeraldValue = Math.max(1, fallbackEmeraldValue);
		unknownItemValue = Math.max(0, unknownItemValue);
		commonOffersPerMerchant = Math.max(0, Math.min(12, commonOffersPerMerchant));
		rareOffersPerMerchant = Math.max(0, Math.min(6, rareOffersPerMerchant));
		merchantDespawnDelayTicks = Math.max(1_200, merchantDespawnDelayTicks);
		forcedSpawnIntervalTicks = Math.max(1_200, forcedSpawnIntervalTicks);
		forcedSpawnInitialDelayTicks = Math.max(100, forcedSpawnInitialDelayTicks);
		maxEmeraldMerchants = Math.max(0, Math.min(16, maxEmeraldMerchants));
		minSpawnDistance = Math.max(8, minSpawnDistance);
		maxSpawnDistance = Math.max(minSpawnDistance, maxSpawnDistance);
		if (itemValueOverrides == null) {
			itemValueOverrides = defaultItemValues();
		}
		if (commonMerchantTrades == null) {
			commonMerchantTrades = defaultCommonTrades();
		}
		if (rareMerchantTrades == null) {
			rareMerchantTrades = defaultRareTrades();
		}
		if (wanderingMerchantName == null || wanderingMerchantName.isBlank()) {
			wanderingMerchantName = "Emerald Merchant";
		}
	}

	/**
	 * Forces the offer counts and both spawning flags to their version 2 values whatever the file
	 * held, then strips two items from the rare pool and appends each deluxe shake whose item ID
	 * is not already present, so a repeated run adds no duplicates.
	 */
	private void migrateToVersion2() {
		configVersion = 2;
		commonOffersPerMerchant = 4;
		rareOffersPerMerchant = 2;
		forceEmeraldMerchantSpawning = true;
		disableRctTrainerAssociationSpawning = true;
		if (rareMerchantTrades == null) {
			rareMerchantTrades = defaultRareTrades();
		}
		// Keep master balls and enchanted golden apples out of the rare offer pool.
		rareMerchantTrades.removeIf(trade -> trade != null && ("minecraft:enchanted_golden_apple".equals(trade.item) || "cobblemon:master_ball".equals(trade.item)));
		for (PremiumTrade shake : defaultDeluxeShakeTrades()) {
			boolean exists = rareMerchantTrades.stream().anyMatch(trade -> trade != null && shake.item.equals(trade.item));
			if (!exists) {
				rareMerchantTrades.add(shake);
			}
		}
	}

	/**
	 * Builds the price table in three layers: bank prices first, then itemValueOverrides replacing
	 * any bank entry with the same ID, then the emerald price. With emeraldValue 0 and a bank
	 * emerald price of 500 the result is 500; with no emerald entry anywhere it is
	 * fallbackEmeraldValue, 400 by default; a bank price of 0 becomes 1; a positive emeraldValue
	 * wins outright.
	 */
	private void loadCobbleDollarsBankValues() {
		resolvedItemValues = new LinkedHashMap<>();
		Path bankPath = FabricLoader.getInstance().getConfigDir().resolve("cobbledollars").resolve("bank.json");
		if (Files.exists(bankPath)) {
			try (Reader reader = Files.newBufferedReader(bankPath)) {
				JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
				JsonArray bank = root.getAsJsonArray("bank");
				if (bank != null) {
					for (JsonElement element : bank) {
						if (!element.isJsonObject()) {
							continue;
						}
						JsonObject entry = element.getAsJsonObject();
						if (entry.has("item") && entry.has("price")) {
							// Negative prices clamp to 0 and a repeated item ID keeps its last
							// price; a malformed entry throws, and entries read before it stay in
							// the table.
							resolvedItemValues.put(entry.get("item").getAsString(), Math.max(0, entry.get("price").getAsInt()));
						}
					}
				}
			} catch (Exception exception) {
				CashVillagersMod.LOGGER.warn("Could not read CobbleDollars bank values from {}.", bankPath, exception);
			}
		}
		resolvedItemValues.putAll(itemValueOverrides);
		int bankEmerald = resolvedItemValues.getOrDefault("minecraft:emerald", fallbackEmeraldValue);
		resolvedEmeraldValue = emeraldValue > 0 ? emeraldValue : Math.max(1, bankEmerald);
		// Writes the final emerald price back so valueForItem and resolvedEmeraldValue agree even
		// when an override or the bank held another figure.
		resolvedItemValues.put("minecraft:emerald", resolvedEmeraldValue);
	}

	/**
	 * Write failures are only logged; load still returns the in-memory config.
	 */
	private void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(this, writer);
			}
		} catch (Exception exception) {
			CashVillagersMod.LOGGER.error("Could not create default config {}.", CONFIG_PATH, exception);
		}
	}

	private static Map<String, Integer> defaultItemValues() {
		Map<String, Integer> values = new LinkedHashMap<>();
		values.put("minecraft:book", 100);
		values.put("minecraft:arrow", 10);
		values.put("minecraft:gravel", 5);
		values.put("minecraft:diamond", 2_500);
		values.put("minecraft:iron_ingot", 250);
		values.put("minecraft:gold_ingot", 400);
		values.put("minecraft:glass_bottle", 10);
		return values;
	}

	/**
	 * Constructor arguments are, in order, item ID, count, emeraldCost, extraEmeraldCost, maxUses
	 * and villagerXp; the first entry is one name tag for 12, no extra cost, 4 uses and 5 XP.
	 */
	private static List<PremiumTrade> defaultCommonTrades() {
		List<PremiumTrade> trades = new ArrayList<>();
		trades.add(new PremiumTrade("minecraft:name_tag", 1, 12, 0, 4, 5));
		trades.add(new PremiumTrade("minecraft:experience_bottle", 8, 8, 0, 5, 10));
		trades.add(new PremiumTrade("minecraft:shulker_shell", 2, 18, 0, 3, 10));
		trades.add(new PremiumTrade("minecraft:echo_shard", 2, 12, 0, 3, 10));
		trades.add(new PremiumTrade("minecraft:trial_key", 1, 24, 0, 2, 15));
		trades.add(new PremiumTrade("minecraft:ominous_bottle", 1, 18, 0, 2, 15));
		trades.add(new PremiumTrade("minecraft:heart_of_the_sea", 1, 24, 0, 2, 15));
		trades.add(new PremiumTrade("cobblemon:rare_candy", 2, 18, 0, 3, 10));
		trades.add(new PremiumTrade("cobblemon:exp_candy_xl", 1, 24, 0, 3, 10));
		trades.add(new PremiumTrade("cobblemon:max_revive", 2, 18, 0, 3, 10));
		trades.add(new PremiumTrade("cobblemon:ability_capsule", 1, 32, 0, 2, 15));
		trades.add(new PremiumTrade("cobblemon:pp_max", 1, 40, 0, 2, 15));
		return trades;
	}

	private static List<PremiumTrade> defaultRareTrades() {
		List<PremiumTrade> trades = new ArrayList<>();
		trades.add(new PremiumTrade("minecraft:totem_of_undying", 1, 48, 0, 1, 30));
		trades.add(new PremiumTrade("minecraft:netherite_upgrade_smithing_template", 1, 48, 0, 1, 30));
		trades.add(new PremiumTrade("minecraft:elytra", 1, 64, 32, 1, 50));
		trades.add(new PremiumTrade("minecraft:heavy_core", 1, 64, 32, 1, 50));
		trades.add(new PremiumTrade("minecraft:trident", 1, 64, 0, 1, 40));
		trades.add(new PremiumTrade("cobblemon:ability_patch", 1, 64, 0, 1, 40));
		// The deluxe shakes come from a shared list so migration can top up older files with the
		// same entries.
		trades.addAll(defaultDeluxeShakeTrades());
		return trades;
	}

	private static List<PremiumTrade> defaultDeluxeShakeTrades() {
		List<PremiumTrade> trades = new ArrayList<>();
		trades.add(new PremiumTrade("cobblecuisine:deluxe_bb_shake", 1, 64, 0, 1, 40));
		trades.add(new PremiumTrade("cobblecuisine:deluxe_coral_shake", 1, 48, 0, 1, 30));
		trades.add(new PremiumTrade("cobblecuisine:deluxe_earthy_shake", 1, 36, 0, 1, 25));
		trades.add(new PremiumTrade("cobblecuisine:deluxe_jewel_shake", 1, 48, 0, 1, 30));
		trades.add(new PremiumTrade("cobblecuisine:deluxe_verdant_shake", 1, 36, 0, 1, 25));
		trades.add(new PremiumTrade("cobblecuisine:deluxe_violet_shake", 1, 64, 0, 1, 40));
		return trades;
	}

	/**
	 * One merchant offer as stored in the config lists; the empty constructor lets Gson build
	 * instances when reading the file.
	 */
	public static final class PremiumTrade {
		public String item;
		public int count;
		public int emeraldCost;
		public int extraEmeraldCost;
		public int maxUses;
		public int villagerXp;

		public PremiumTrade() {
		}

		public PremiumTrade(String item, int count, int emeraldCost, int extraEmeraldCost, int maxUses, int villagerXp) {
			this.item = item;
			this.count = count;
			this.emeraldCost = emeraldCost;
			this.extraEmeraldCost = extraEmeraldCost;
			this.maxUses = maxUses;
			this.villagerXp = villagerXp;
		}
	}
}
