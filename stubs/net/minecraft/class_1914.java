// Stand-in for Minecraft's MerchantOffer (class_1914): costs, result and uses.
package net.minecraft;

import java.util.Optional;

public class class_1914 {
  private final class_9306 costA;
  private final Optional<class_9306> costB;
  private final class_1799 result;
  private final int maxUses;
  private int uses;

  /**
   * The xp and priceMultiplier arguments are dropped in this stub, while the game's offer keeps
   * them.
   */
  public class_1914(class_9306 costA, Optional<class_9306> costB, class_1799 result, int maxUses, int xp, float priceMultiplier) {
    this.costA = costA;
    this.costB = costB;
    this.result = result;
    this.maxUses = maxUses;
  }

  public class_9306 method_57556() {
    return costA;
  }

  public Optional<class_9306> method_57557() {
    return costB;
  }

  /**
   * No demand or special-price adjustment applies here, unlike the game's cost A.
   */
  public class_1799 method_19272() {
    return costA.comp_2427();
  }

  public class_1799 method_8247() {
    return costB.map(class_9306::comp_2427).orElse(class_1799.field_8037);
  }

  public class_1799 method_8250() {
    return result;
  }

  public class_1799 method_18019() {
    return result.method_7972();
  }

  public int method_8248() {
    return maxUses;
  }

  public int method_8249() {
    return uses;
  }

  public boolean method_8255() {
    return uses >= maxUses;
  }

  public void method_8244() {
    uses++;
  }
}
