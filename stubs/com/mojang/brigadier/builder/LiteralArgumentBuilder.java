// Stand-in for Brigadier's LiteralArgumentBuilder, which here is also the tree's node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
  private final String literal;
  private final List<LiteralArgumentBuilder<S>> arguments = new ArrayList<>();
  private Predicate<S> requirement = source -> true;
  private Command<S> command;

  private LiteralArgumentBuilder(String literal) {
    this.literal = literal;
  }

  public static <S> LiteralArgumentBuilder<S> literal(String name) {
    return new LiteralArgumentBuilder<>(name);
  }

  public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
    this.requirement = requirement;
    return this;
  }

  /**
   * This appends even a same-named literal, whereas Brigadier merges same-named children into one
   * node.
   */
  public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
    arguments.add(argument);
    return this;
  }

  public LiteralArgumentBuilder<S> executes(Command<S> command) {
    this.command = command;
    return this;
  }

  public String getLiteral() {
    return literal;
  }

  public List<LiteralArgumentBuilder<S>> getArguments() {
    return arguments;
  }

  public Predicate<S> getRequirement() {
    return requirement;
  }

  public Command<S> getCommand() {
    return command;
  }
}
