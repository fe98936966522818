// Stand-in for Minecraft's KeybindContents class, which can't be had here.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record KeybindContents(String m_237348_) implements ComponentContents {
}
