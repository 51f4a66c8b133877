// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
	public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final ServerLevel overworld = new ServerLevel();
	private final PlayerList playerList = new PlayerList();
	private final Path worldPath;

	public MinecraftServer(Path worldPath) {
		this.worldPath = worldPath;
	}

	public ServerLevel overworld() {
		return overworld;
	}

	public Path getWorldPath(LevelResource resource) {
		return worldPath;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public void start() {
		// Passes null for both context arguments, unlike Fabric.
		CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
		ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(listener -> listener.accept(this));
	}

	public void tick() {
		// A tick advances only game time and the overworld border, unlike Minecraft's full tick.
		overworld.getWorldBorder().tick(++overworld.getLevelData().gameTime);
		ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.accept(this));
	}
}
