// Stand-in for Minecraft's RandomSource (class_5819), over java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 extends Random {
  public class_5819(long seed) {
    super(seed);
  }

  public int method_43048(int bound) {
    return nextInt(bound);
  }

  public long method_43055() {
    return nextLong();
  }

  public float method_43057() {
    return nextFloat();
  }

  public double method_43058() {
    return nextDouble();
  }
}
