/*
 * Reads and changes a server player's CobbleDollars balance by casting the player to
 * CobbleDollarsPlayer and calling its getter and setter. Each method reads the balance once and,
 * when it changes it, writes it back once.
 */
package com.ixbenia.cashvillagers.economy;

import fr.harmex.cobbledollars.common.utils.CobbleDollarsPlayer;

import java.math.BigInteger;

import net.minecraft.class_3222;

public final class CobbleDollarsEconomy {
  private CobbleDollarsEconomy() {}

  public static BigInteger balance(class_3222 player) {
    return ((CobbleDollarsPlayer) player).cobbleDollars$getCobbleDollars();
  }

  /**
   * Returns false and leaves the balance unchanged for a negative amount or one above the balance;
   * zero succeeds with no change.
   */
  public static boolean withdraw(class_3222 player, BigInteger amount) {
    if (amount.signum() < 0) return false;
    CobbleDollarsPlayer account = (CobbleDollarsPlayer) player;
    BigInteger current = account.cobbleDollars$getCobbleDollars();
    if (current.compareTo(amount) < 0) return false;
    account.cobbleDollars$setCobbleDollars(current.subtract(amount));
    return true;
  }

  /**
   * Zero and negative amounts are ignored, so a deposit can never lower the balance.
   */
  public static void deposit(class_3222 player, BigInteger amount) {
    if (amount.signum() <= 0) return;
    CobbleDollarsPlayer account = (CobbleDollarsPlayer) player;
    account.cobbleDollars$setCobbleDollars(
        account.cobbleDollars$getCobbleDollars().add(amount));
  }
}
