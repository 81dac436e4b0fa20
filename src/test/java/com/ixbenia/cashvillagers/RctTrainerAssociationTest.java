package com.ixbenia.cashvillagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gitlab.srcmc.rctmod.world.entities.TrainerAssociation;

import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

class RctTrainerAssociationTest {
  private static long associations(Game game) {
    return StreamSupport.stream(game.level.method_27909().spliterator(), false)
        .filter(TrainerAssociation.class::isInstance).count();
  }

  @Test
  void trainerAssociationSpawnsAreBlockedOnlyWhileDisabled() throws Exception {
    Game game = new Game();
    game.reload("{\"configVersion\": 2, \"disableRctTrainerAssociationSpawning\": true}", null);
    assertFalse(TrainerAssociation.trySpawnFor(game.player));
    assertFalse(TrainerAssociation.spawnFor(game.player, true));
    assertEquals(0, associations(game));

    game.reload("{\"configVersion\": 2, \"disableRctTrainerAssociationSpawning\": false}", null);
    assertTrue(TrainerAssociation.trySpawnFor(game.player));
    assertTrue(TrainerAssociation.spawnFor(game.player, true));
    assertEquals(2, associations(game));
  }
}
