// Stand-in for Minecraft's player Inventory (class_1661): 36 slots that take and merge stacks.
package net.minecraft;

public class class_1661 extends class_1277 {
  public class_1661(class_1657 player) {
    super(36);
  }

  /** Fills stacks of the same item first, then empty slots; what fits leaves the given stack. */
  public boolean method_7394(class_1799 stack) {
    int max = stack.method_7909().method_7882();
    for (int pass = 0; pass < 2; pass++) {
      for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
        class_1799 slot = method_5438(i);
        int moved = Math.min(stack.method_7947(), max - slot.method_7947());
        // Merges by item alone; Minecraft also requires equal data components.
        if (pass == 0 && slot.method_31574(stack.method_7909()) && moved > 0) {
          slot.method_7934(-moved);
        } else if (pass == 1 && slot.method_7960()) {
          slot = stack.method_7972();
          slot.method_7934(slot.method_7947() - moved);
          method_5447(i, slot);
        } else {
          continue;
        }
        stack.method_7934(moved);
      }
    }
    return stack.method_7960();
  }
}
