// Stand-in for Minecraft's Entity (class_1297): type, level, position, name and random.
package net.minecraft;

public class class_1297 {
  private final class_1299<?> type;
  private final class_3218 level;
  private final class_5819 random;
  private double x;
  private double y;
  private double z;
  private float yaw;
  private class_2561 customName;
  private boolean customNameVisible;

  public class_1297(class_1299<?> type, class_3218 level) {
    this.type = type;
    this.level = level;
    this.random = new class_5819(level.method_8409().method_43055());
  }

  public class_1299<?> method_5864() {
    return type;
  }

  public class_3218 method_37908() {
    return level;
  }

  public class_5819 method_59922() {
    return random;
  }

  /**
   * Pitch is ignored in this stub, while the game's Entity stores it along with the position and
   * yaw.
   */
  public void method_5808(double x, double y, double z, float yaw, float pitch) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
  }

  public double method_23317() {
    return x;
  }

  public double method_23318() {
    return y;
  }

  public double method_23321() {
    return z;
  }

  public float method_36454() {
    return yaw;
  }

  public class_2338 method_24515() {
    return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
  }

  public double method_5858(class_1297 other) {
    double dx = x - other.x, dy = y - other.y, dz = z - other.z;
    return dx * dx + dy * dy + dz * dz;
  }

  public void method_5665(class_2561 name) {
    customName = name;
  }

  public class_2561 getCustomName() {
    return customName;
  }

  public void method_5880(boolean visible) {
    customNameVisible = visible;
  }

  public boolean isCustomNameVisible() {
    return customNameVisible;
  }

  public class_2561 method_5476() {
    return customName != null ? customName : class_2561.method_43470(type.name());
  }

  /** Nothing removes or kills an entity here. */
  public boolean method_5805() {
    return true;
  }
}
