// Stand-in for Minecraft's ServerLevel (class_3218): the entities in it over a flat, dry ground
// whose top block is at groundY.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
  public final boolean field_9236 = false;
  private final int groundY;
  private final class_5819 random;
  private final List<class_1297> entities = new ArrayList<>();

  public class_3218(int groundY, long seed) {
    this.groundY = groundY;
    this.random = new class_5819(seed);
  }

  public class_5819 method_8409() {
    return random;
  }

  public Iterable<class_1297> method_27909() {
    return entities;
  }

  public boolean method_8649(class_1297 entity) {
    return !entities.contains(entity) && entities.add(entity);
  }

  public int method_8624(class_2902.class_2903 type, int x, int z) {
    return groundY + 1;
  }

  public class_4970.class_4971 method_8320(class_2338 pos) {
    return new class_4970.class_4971(pos.y() > groundY);
  }

  public class_3610 method_8316(class_2338 pos) {
    return new class_3610(true);
  }

  /** True when the entity's block is free; no entity collides with another here. */
  public boolean method_17892(class_1297 entity) {
    return method_8320(entity.method_24515()).method_26215();
  }

  /** No client hears sounds here. */
  public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {}
}
