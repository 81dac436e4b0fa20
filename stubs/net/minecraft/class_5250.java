// Stand-in for Minecraft's MutableComponent (class_5250): text with appended parts and a colour.
package net.minecraft;

public final class class_5250 implements class_2561 {
  private final StringBuilder text;
  private class_124 formatting;

  class_5250(String text) {
    this.text = new StringBuilder(text);
  }

  /**
   * The sibling's text is copied in and its colour is lost, while the game keeps the sibling as
   * its own component.
   */
  public class_5250 method_10852(class_2561 sibling) {
    text.append(sibling.getString());
    return this;
  }

  public class_5250 method_27692(class_124 formatting) {
    this.formatting = formatting;
    return this;
  }

  public String getString() {
    return text.toString();
  }

  @Override
  public String toString() {
    return formatting == null ? getString() : getString() + " [" + formatting + "]";
  }
}
