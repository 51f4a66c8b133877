// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer getServer, int permissionLevel) {
	public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
		// Prints to stdout and ignores broadcastToOps, unlike Minecraft.
		System.out.println(message.get().getString());
	}
}
