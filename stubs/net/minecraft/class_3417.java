// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
  public static final class_3414 field_14815 = new class_3414("entity.villager.yes");
  public static final class_3414 field_15008 = new class_3414("entity.villager.no");

  private class_3417() {}
}
