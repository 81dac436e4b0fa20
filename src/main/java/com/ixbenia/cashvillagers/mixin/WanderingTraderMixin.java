/*
 * Adds premium trades to each class_3989 instance by calling WanderingMerchantTrades after that
 * class's method_7237 finishes.
 */
package com.ixbenia.cashvillagers.mixin;

import com.ixbenia.cashvillagers.trade.WanderingMerchantTrades;

import net.minecraft.class_3989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3989.class)
public abstract class WanderingTraderMixin {
  /**
   * TAIL runs after the whole method body, so the added trades come after anything the method has
   * already set up.
   */
  @Inject(method = "method_7237", at = @At("TAIL"))
  private void ixbenia$addPremiumEmeraldTrades(CallbackInfo callbackInfo) {
    WanderingMerchantTrades.addPremiumTrades((class_3989) (Object) this);
  }
}
