// Stand-in for the RCT mod's TrainerAssociation: a trainer association that spawns by a player.
package com.gitlab.srcmc.rctmod.world.entities;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

public class TrainerAssociation extends class_1297 {
  public static final class_1299<TrainerAssociation> TYPE = new class_1299<>("Trainer Association", TrainerAssociation::new);

  public TrainerAssociation(class_1299<TrainerAssociation> type, class_3218 level) {
    super(type, level);
  }

  /** A natural spawn attempt. */
  public static boolean trySpawnFor(class_1657 player) {
    return spawnFor(player, false);
  }

  /** Puts a new association where the player stands. */
  public static boolean spawnFor(class_1657 player, boolean force) {
    TrainerAssociation association = TYPE.method_5883(player.method_37908());
    association.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), 0.0F, 0.0F);
    return player.method_37908().method_8649(association);
  }
}
