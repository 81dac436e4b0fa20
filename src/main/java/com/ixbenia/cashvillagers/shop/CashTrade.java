/*
 * Holds one priced villager offer: for BUY the player pays cashAmount, and for SELL the player
 * hands over saleCosts and receives cashAmount.
 */
package com.ixbenia.cashvillagers.shop;

import java.math.BigInteger;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_9306;

public record CashTrade(
    CashTrade.Direction direction,
    class_1914 offer,
    BigInteger cashAmount,
    class_1799 displayStack,
    List<class_9306> saleCosts) {

  public enum Direction {
    BUY,
    SELL
  }
}
