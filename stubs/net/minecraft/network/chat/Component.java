// Stand-in for Minecraft's Component: chat text; styles are not kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String getString) {
	public static Component literal(String text) {
		return new Component(text);
	}

	public Component withStyle(ChatFormatting... formats) {
		return this;
	}

	@Override
	public String toString() {
		return getString;
	}
}
