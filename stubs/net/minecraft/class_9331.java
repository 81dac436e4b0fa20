// Stand-in for Minecraft's DataComponentType (class_9331): a key for an item stack's data.
package net.minecraft;

public final class class_9331<T> {}
