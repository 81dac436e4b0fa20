// Stand-in for Minecraft's MenuType (class_3917): the six-row chest menu.
package net.minecraft;

public final class class_3917<T> {
  public static final class_3917<class_1707> field_17327 = new class_3917<>();
}
