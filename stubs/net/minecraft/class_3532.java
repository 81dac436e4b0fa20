// Stand-in for Minecraft's Mth (class_3532).
package net.minecraft;

public final class class_3532 {
  private class_3532() {}

  public static int method_15357(double value) {
    return (int) Math.floor(value);
  }

  /** A random int from min to max, both included. */
  public static int method_15395(class_5819 random, int min, int max) {
    return min >= max ? min : random.method_43048(max - min + 1) + min;
  }
}
