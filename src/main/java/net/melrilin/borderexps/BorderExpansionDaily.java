/*
 * Keeps the overworld border small at first and grows it once per in-game day. On server start, a
 * marker file in the world folder decides whether the border is reset to 2 blocks around spawn;
 * the file is written afterward so later starts keep the saved size. A tick handler turns
 * overworld game time into a day index and compares it with lastExpandedDay, which the start
 * handler resets to -1; when the index rises, the border grows by 2 blocks of diameter. An
 * operator command grows it at once by a chosen amount, and titles announce the day counted from
 * 1.
 */
package net.melrilin.borderexps;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BorderExpansionDaily implements ModInitializer {
	public static final String MOD_ID = "border-expansion-daily";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	
	/**
	 * Game time is divided by this to get a day index; for example, time 50000 gives index 2,
	 * announced as Day 3.
	 */
	private static final long TICKS_PER_DAY = 24000L;
	/**
	 * This is a radius, so it is doubled to get the change in border diameter.
	 */
	private static final double EXPANSION_PER_DAY = 1.0;
	/**
	 * Multiplied by 1000 to give the 5000 ms duration of each daily growth.
	 */
	private static final double EXPANSION_TIME_SECONDS = 5.0;
	/**
	 * A diameter; 2.0 leaves one block on each side of the center.
	 */
	private static final double INITIAL_BORDER_SIZE = 2.0;
	private static final String MARKER_FILE_NAME = "border_expansion_initialized.txt";
	
	/**
	 * -1 means no day has been seen since the server started, so the first tick only records the day.
	 */
	private long lastExpandedDay = -1;
	
	@Override
	public void onInitialize() {
		LOGGER.info("Border Expansion Daily mod initialized!");
		
		registerServerStartEvent();
		registerCommands();
		registerDailyExpansion();
	}
	
	private void registerServerStartEvent() {
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			// A value left over from an earlier server run could be above the new world's day,
			// which would block expansions, or below it, which would expand on the first tick;
			// resetting makes the first tick only record the day.
			lastExpandedDay = -1;
			ServerLevel overworld = server.overworld();
			if (overworld == null) return;
			
			Path worldFolder = server.getWorldPath(LevelResource.ROOT);
			Path markerFile = worldFolder.resolve(MARKER_FILE_NAME);
			
			// The marker is checked before touching the border, so a world that has it keeps its
			// saved size. If writing the marker fails, the error is only logged and the next start
			// resets the border to 2 again.
			if (!Files.exists(markerFile)) {
				initializeBorder(server);
				try {
					Files.createFile(markerFile);
					Files.writeString(markerFile, "Border Expansion Daily - World initialized");
					LOGGER.info("Created marker file for new world initialization");
				} catch (IOException e) {
					LOGGER.error("Failed to create marker file: {}", e.getMessage());
				}
			} else {
				LOGGER.info("World already initialized, keeping existing border size");
			}
			
			// For example, game time 30000 is index 1, shown as Day 2; at this point the player
			// list can be empty, so nobody may receive the title.
			long currentDayAtStart = overworld.getLevelData().getGameTime() / TICKS_PER_DAY;
			announceDay(server, currentDayAtStart + 1);
		});
	}
	
	private void initializeBorder(MinecraftServer server) {
		// Get the overworld where the spawn exists
		ServerLevel overworld = server.overworld();
		
		// Set the world border size
		WorldBorder border = overworld.getWorldBorder();
		border.setSize(INITIAL_BORDER_SIZE);
		
		// Get spawn position center, or by reflection for compatibility
		LevelData props = overworld.getLevelData();
		// These defaults center the border on the middle of block 0,0 if every spawn lookup below
		// fails.
		double centerX = 0.5;
		double centerZ = 0.5;
		// Three lookups are tried in order: getSpawnPos on the level data, then reflective
		// getSpawnX/getSpawnZ, then a reflective getSpawnPos on the level. The first that succeeds
		// sets the center, and adding 0.5 moves it to the middle of the spawn block.
		try {
			BlockPos blockPos = props.getSpawnPos();
			int x = blockPos.getX();
			int z = blockPos.getZ();
			centerX = x + 0.5;
			centerZ = z + 0.5;
		} catch (Exception e1) {
			try {
				Method getSpawnX = props.getClass().getMethod("getSpawnX");
				Method getSpawnZ = props.getClass().getMethod("getSpawnZ");
				int x = (int) getSpawnX.invoke(props);
				int z = (int) getSpawnZ.invoke(props);
				centerX = x + 0.5;
				centerZ = z + 0.5;
			} catch (Exception e2) {
				try {
					Method m = overworld.getClass().getMethod("getSpawnPos");
					Object blockPos = m.invoke(overworld);
					int x = (int) blockPos.getClass().getMethod("getX").invoke(blockPos);
					int z = (int) blockPos.getClass().getMethod("getZ").invoke(blockPos);
					centerX = x + 0.5;
					centerZ = z + 0.5;
				} catch (Exception e3) {
					// Keep defaults
				}
			}
		}
		// With spawn x = 10 the center is 10.5, so a size-2 border spans 9.5 to 11.5 on that axis.
		border.setCenter(centerX, centerZ);
		
		LOGGER.info("Initialized world border to {} blocks (1 block radius)", INITIAL_BORDER_SIZE);
		
		server.getPlayerList().broadcastSystemMessage(
			Component.literal("§a[Border Expansion] §fWorld border initialized to 1 block! It will expand by 1 block each day."),
			false
		);
	}
	
	private void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// Gamemaster permission is required; with no argument the border grows by 1, and the
			// argument only accepts integers of at least 1.
			dispatcher.register(Commands.literal("borderexpand")
				.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
				.executes(context -> expandBorder(context.getSource().getServer(), 1, context.getSource()))
				.then(Commands.argument("amount", IntegerArgumentType.integer(1))
					.executes(context -> {
						int amount = IntegerArgumentType.getInteger(context, "amount");
						return expandBorder(context.getSource().getServer(), amount, context.getSource());
					})
				)
			);
		});
	}
	
	private void registerDailyExpansion() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			ServerLevel overworld = server.overworld();
			if (overworld == null) return;
			
			// Day count from the overworld game time
			long currentTime = overworld.getLevelData().getGameTime();
			long currentDay = currentTime / TICKS_PER_DAY;
			
			// If we've moved to a new day
			if (currentDay > lastExpandedDay) {
				// Skip the first day seen after startup; only later day changes expand the border
				if (lastExpandedDay >= 0) {
					expandBorderDaily(server);
					LOGGER.info("Day {} started - Border expanded by {} block(s)!", currentDay, EXPANSION_PER_DAY);
				}
				
				// Stored even on the first sighting, so the next rise in the index triggers an
				// expansion.
				lastExpandedDay = currentDay;
			}
		});
	}
	
	private void expandBorderDaily(MinecraftServer server) {
		WorldBorder border = server.overworld().getWorldBorder();
		double currentSize = border.getSize();
		// For example, size 2 becomes 4, and the lerp then reaches that size over 5000 ms instead
		// of jumping.
		double newSize = currentSize + (EXPANSION_PER_DAY * 2); // 1 block radius = 2 blocks diameter
		
		// Use lerpSizeBetween for smooth expansion
		border.lerpSizeBetween(currentSize, newSize, (long)(EXPANSION_TIME_SECONDS * 1000), server.overworld().getGameTime());
		
		// Announce expansion to all players
		server.getPlayerList().broadcastSystemMessage(
			Component.literal("§a[Border Expansion] §fA new day has begun! The world border has expanded by " + (int)EXPANSION_PER_DAY + " block(s)!"),
			false
		);

		// Announce the new day to all clients as a title
		long day = server.overworld().getLevelData().getGameTime() / TICKS_PER_DAY;
		// The day is recomputed from game time and shifted to count from 1, matching the startup
		// announcement.
		announceDay(server, day + 1);
	}
	
	private int expandBorder(MinecraftServer server, int amount, CommandSourceStack source) {
		ServerLevel overworld = server.overworld();
		WorldBorder border = overworld.getWorldBorder();
		double currentSize = border.getSize();
		// Unlike the daily path this sets the size at once; for example, amount 3 on size 10 gives
		// 16. Returning 1 reports one success to the command dispatcher.
		double newSize = currentSize + (amount * 2); // 1 block radius = 2 blocks diameter
		
		border.setSize(newSize);
		
		// The true flag lets the feedback also be broadcast to other operators.
		source.sendSuccess(() -> Component.literal(
			"§a[Border Expansion] §fExpanded the world border by " + amount + " block(s)! " +
			"New size: " + (int)newSize + " blocks."
		), true);
		
		LOGGER.info("Border manually expanded by {} block(s) to size {}", amount, newSize);
		return 1;
	}

	private void announceDay(MinecraftServer server, long day) {
		// Send the day as a title to every player; fall back to a chat broadcast on failure.
		try {
			// Timing is 10, 60 and 10 ticks, that is 0.5 s fade in, 3 s shown and 0.5 s fade out.
			// If a send throws partway through, players already handled keep their title and
			// everyone also gets the chat fallback.
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				// Title timing: fade in, stay, fade out (ticks)
				player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 60, 10));
				Component title = Component.literal("Mira's Border Expansion").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD);
				player.connection.send(new ClientboundSetTitleTextPacket(title));
				Component subtitle = Component.literal("Day " + day).withStyle(ChatFormatting.YELLOW);
				player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
			}
		} catch (Exception e) {
			// Fallback: broadcast the announcement in chat.
			server.getPlayerList().broadcastSystemMessage(Component.literal("Mira's Border Expansion — Day " + day), false);
			LOGGER.warn("Failed to send title announcement: {}", e.getMessage());
		}
	}
}
