package com.ixbenia.cashvillagers.mixin;

import com.ixbenia.cashvillagers.shop.VillagerCashShop;

import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1646.class)
public abstract class VillagerMixin {
  /**
   * startTrading has already bound the player as the villager's customer; the cash shop opens in
   * place of the vanilla trading screen, under the title that screen would have had.
   */
  @Redirect(
      method = "method_19191",
      at = @At(
          value = "INVOKE",
          target = "Lnet/minecraft/class_1646;method_17449(Lnet/minecraft/class_1657;Lnet/minecraft/class_2561;I)V"))
  private void ixbenia$openCashShop(class_1646 villager, class_1657 player, class_2561 title, int level) {
    // The cast to class_3222 holds only for a server-side customer. The int argument is dropped
    // because VillagerCashShop.open takes none.
    VillagerCashShop.open(villager, (class_3222) player, title);
  }
}
