// Stand-in for Minecraft's Component class, which can't be had here.
package net.minecraft.network.chat;

import java.util.List;

public record Component(ComponentContents m_214077_, List<Component> m_7360_) {
}
