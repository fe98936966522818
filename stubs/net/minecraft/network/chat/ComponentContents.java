// Stand-in for Minecraft's ComponentContents interface, which can't be had here.
package net.minecraft.network.chat;

public interface ComponentContents {
}
