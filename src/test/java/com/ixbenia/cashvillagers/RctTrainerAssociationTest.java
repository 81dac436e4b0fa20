/*
 * Checks that the disableRctTrainerAssociationSpawning setting, applied by reload, governs both
 * the natural and the forced TrainerAssociation spawn.
 */
package com.ixbenia.cashvillagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gitlab.srcmc.rctmod.world.entities.TrainerAssociation;

import org.junit.jupiter.api.Test;

class RctTrainerAssociationTest {
  @Test
  void trainerAssociationSpawnsAreBlockedOnlyWhileDisabled() throws Exception {
    Game game = new Game();
    game.reload("{\"configVersion\": 2, \"disableRctTrainerAssociationSpawning\": true}", null);
    // While the setting is on, both spawn calls report false and no association enters the level.
    assertFalse(TrainerAssociation.trySpawnFor(game.player));
    assertFalse(TrainerAssociation.spawnFor(game.player, true));
    assertEquals(0, Game.entities(game.level, TrainerAssociation.class).size());

    game.reload("{\"configVersion\": 2, \"disableRctTrainerAssociationSpawning\": false}", null);
    // Once the setting is off, each call adds one association, so the level holds 2.
    assertTrue(TrainerAssociation.trySpawnFor(game.player));
    assertTrue(TrainerAssociation.spawnFor(game.player, true));
    assertEquals(2, Game.entities(game.level, TrainerAssociation.class).size());
  }
}
