/*
 * Cuts off both trainer spawn entry points of the target class at their start whenever the config
 * flag is set. The flag is checked on every call, not once at load.
 */
package com.ixbenia.cashvillagers.mixin;

import com.ixbenia.cashvillagers.CashVillagersMod;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cancels RCT trainer association spawns when disabled in the config. Being @Pseudo with
 * require = 0, it is skipped when the target class is absent.
 */
@Pseudo
@Mixin(targets = "com.gitlab.srcmc.rctmod.world.entities.TrainerAssociation", remap = false)
public abstract class RctTrainerAssociationMixin {
  /**
   * Setting a return value on a cancellable HEAD callback ends the method at once, so trySpawnFor
   * returns false and none of its body runs. When the flag is off, the method runs normally.
   */
  @Inject(
      method = "trySpawnFor",
      at = @At("HEAD"),
      cancellable = true,
      remap = false,
      require = 0)
  private static void ixbenia$blockNaturalSpawnAttempt(
      class_1657 player, CallbackInfoReturnable<Boolean> callback) {
    if (CashVillagersMod.config().disableRctTrainerAssociationSpawning) {
      callback.setReturnValue(false);
    }
  }

  /**
   * Blocks spawnFor in the same way, including calls that pass force as true, so even a forced
   * spawn returns false while the flag is set.
   */
  @Inject(
      method = "spawnFor",
      at = @At("HEAD"),
      cancellable = true,
      remap = false,
      require = 0)
  private static void ixbenia$blockDirectSpawn(
      class_1657 player,
      boolean force,
      CallbackInfoReturnable<Boolean> callback) {
    if (CashVillagersMod.config().disableRctTrainerAssociationSpawning) {
      callback.setReturnValue(false);
    }
  }
}
