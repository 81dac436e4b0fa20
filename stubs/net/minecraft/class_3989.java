// Stand-in for Minecraft's WanderingTrader (class_3989): despawn delay and wander target.
package net.minecraft;

public class class_3989 extends class_3988 {
  private int despawnDelay;
  private class_2338 wanderTarget;

  public class_3989(class_1299<? extends class_3989> type, class_3218 level) {
    super(type, level);
  }

  /** The vanilla wandering trades are not stood in: the trader starts with no offer of its own. */
  protected void method_7237() {}

  public void method_18013(int ticks) {
    despawnDelay = ticks;
  }

  public int getDespawnDelay() {
    return despawnDelay;
  }

  public void method_18069(class_2338 pos) {
    wanderTarget = pos;
  }
}
