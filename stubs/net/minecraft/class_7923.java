// Stand-in for Minecraft's BuiltInRegistries (class_7923): the item registry, filled as the game's
// bootstrap does with the items the mod names, its default trades and the tests use.
package net.minecraft;

public final class class_7923 {
  public static final class_2378<class_1792> field_41178 = new class_2378<>();

  static {
    for (String id : ("air emerald arrow barrier gold_nugget paper name_tag experience_bottle shulker_shell echo_shard"
        + " trial_key ominous_bottle heart_of_the_sea netherite_upgrade_smithing_template heavy_core book gravel"
        + " diamond iron_ingot gold_ingot glass_bottle").split(" "))
      class_2378.method_10230(field_41178, class_2960.method_12829(id), new class_1792(64));
    for (String id : new String[] {"totem_of_undying", "elytra", "trident"})
      class_2378.method_10230(field_41178, class_2960.method_12829(id), new class_1792(1));
  }

  private class_7923() {}
}
