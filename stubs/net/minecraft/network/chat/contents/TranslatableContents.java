// Stand-in for Minecraft's TranslatableContents class, which can't be had here.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

// m_237508_ is the key, m_264577_ the fallback, which may be null.
public record TranslatableContents(String m_237508_, String m_264577_) implements ComponentContents {
}
