// Stand-in for CobbleDollars' CobbleDollarsPlayer: the balance CobbleDollars keeps on each player
// (the Player stand-in, class_1657, implements it).
package fr.harmex.cobbledollars.common.utils;

import java.math.BigInteger;

public interface CobbleDollarsPlayer {
  BigInteger cobbleDollars$getCobbleDollars();

  void cobbleDollars$setCobbleDollars(BigInteger amount);
}
