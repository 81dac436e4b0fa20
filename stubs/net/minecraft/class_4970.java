// Stand-in for Minecraft's BlockBehaviour (class_4970); its BlockStateBase tells air from ground.
package net.minecraft;

public abstract class class_4970 {
  public record class_4971(boolean method_26215) {}
}
