// Stand-in for Brigadier's CommandDispatcher: a tree of literals run for a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
  private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

  public void register(LiteralArgumentBuilder<S> command) {
    roots.add(command);
  }

  /** Walks the words down the tree through nodes the source may use; the last must execute. */
  public int execute(String input, S source) throws CommandSyntaxException {
    List<LiteralArgumentBuilder<S>> children = roots;
    LiteralArgumentBuilder<S> node = null;
    // Only literal words are matched here. Brigadier also parses typed arguments.
    for (String word : input.trim().split(" +")) {
      node = children.stream()
          .filter(child -> child.getLiteral().equals(word) && child.getRequirement().test(source))
          .findFirst().orElse(null);
      if (node == null) break;
      children = node.getArguments();
    }
    if (node == null || node.getCommand() == null)
      throw new CommandSyntaxException("Unknown or incomplete command: " + input);
    return node.getCommand().run(new CommandContext<>(source));
  }
}
