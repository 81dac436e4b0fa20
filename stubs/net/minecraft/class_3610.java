// Stand-in for Minecraft's FluidState (class_3610).
package net.minecraft;

public record class_3610(boolean method_15769) {}
