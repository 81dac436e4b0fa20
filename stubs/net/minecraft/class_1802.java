// Stand-in for Minecraft's Items (class_1802): the items the mod names.
package net.minecraft;

public final class class_1802 {
  public static final class_1792 field_8162 = get("air");
  public static final class_1792 field_8687 = get("emerald");
  public static final class_1792 field_8107 = get("arrow");
  public static final class_1792 field_8077 = get("barrier");
  public static final class_1792 field_8397 = get("gold_nugget");
  public static final class_1792 field_8407 = get("paper");

  private class_1802() {}

  /**
   * Items are looked up in the stub registry here, while the game's Items registers each item
   * itself.
   */
  private static class_1792 get(String id) {
    return class_7923.field_41178.method_17966(class_2960.method_12829(id)).orElseThrow();
  }
}
