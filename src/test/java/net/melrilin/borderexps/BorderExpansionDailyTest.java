/*
 * Runs the mod on stub server classes: before each test the static listener lists are cleared, the
 * mod initializer runs again, a server is built on a temporary world folder with one player, and
 * standard output is captured, since the stubs print chat, packets and feedback there. Time moves
 * only through server ticks, and each tick adds one to game time and updates the border before
 * end-of-tick listeners run.
 */
package net.melrilin.borderexps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.border.WorldBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BorderExpansionDailyTest {
	private static final PrintStream STDOUT = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ServerPlayer player = new ServerPlayer("Player");
	@TempDir
	Path world;
	private MinecraftServer server;
	private WorldBorder border;

	@BeforeEach
	void loadMod() {
		// Without clearing, listeners left by earlier tests would fire too, because these lists
		// outlive each test.
		ServerLifecycleEvents.SERVER_STARTED.listeners.clear();
		ServerTickEvents.END_SERVER_TICK.listeners.clear();
		CommandRegistrationCallback.EVENT.listeners.clear();
		new BorderExpansionDaily().onInitialize();
		server = new MinecraftServer(world);
		server.getPlayerList().getPlayers().add(player);
		border = server.overworld().getWorldBorder();
		System.setOut(new PrintStream(out));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(STDOUT);
	}

	private void tickUntil(long gameTime) {
		while (server.overworld().getGameTime() < gameTime) server.tick();
	}

	@Test
	void firstStartShrinksBorderAroundSpawnAndLaterStartsKeepIt() {
		server.overworld().getLevelData().spawnX = 100;
		server.overworld().getLevelData().spawnZ = -37;
		server.start();
		assertEquals(2.0, border.getSize());
		// The center is the middle of the spawn block: 100 + 0.5 = 100.5 and -37 + 0.5 = -36.5.
		assertEquals(100.5, border.centerX);
		assertEquals(-36.5, border.centerZ);
		assertTrue(out.toString().contains("World border initialized"));
		assertTrue(out.toString().contains("[to Player] ClientboundSetSubtitleTextPacket[text=Day 1]"));

		// A fresh server on the same world folder starts with the default border, and the test
		// expects the mod not to shrink it again.
		MinecraftServer restarted = new MinecraftServer(world);
		restarted.start();
		assertEquals(5.9999968E7, restarted.overworld().getWorldBorder().getSize());
	}

	@Test
	void newDayWidensBorderByTwoOverHundredTicks() {
		server.start();
		tickUntil(23999);
		assertEquals(2.0, border.getSize());
		// If day 2 starts at 24000 and the lerp runs 100 ticks from 2 to 4, tick 24050 gives done
		// = 50 / 100 = 0.5, so the size is 2 + 2 * 0.5 = 3.
		tickUntil(24050);
		assertEquals(3.0, border.getSize());
		tickUntil(24100);
		assertEquals(4.0, border.getSize());
		assertEquals(2, out.toString().split("A new day has begun!").length);
		assertTrue(out.toString().contains("[text=Day 2]"));
	}

	@Test
	void firstDaySeenAfterStartIsOnlyRecorded() {
		server.overworld().getLevelData().gameTime = 50000;
		server.start();
		tickUntil(71999);
		assertEquals(2.0, border.getSize());
		tickUntil(72100);
		assertEquals(4.0, border.getSize());

		server = new MinecraftServer(world);
		server.start();
		tickUntil(24100);
		// The new server begins at game time 0 with the default 5.9999968E7, and one day later the
		// test expects that plus 2, which is 5.999997E7.
		assertEquals(5.999997E7, server.overworld().getWorldBorder().getSize());
	}

	@Test
	void commandWidensBorderForOperatorsOnly() throws Exception {
		server.start();
		CommandSourceStack operator = new CommandSourceStack(server, 2);
		server.dispatcher.execute("borderexpand", operator);
		server.dispatcher.execute("borderexpand 3", operator);
		// This fits 2 blocks per step and a default of one step: 2 + 2 + 3 * 2 = 10.
		assertTrue(out.toString().contains("New size: 10 blocks."));
		assertEquals("Integer must not be less than 1, found 0", assertThrows(IllegalArgumentException.class,
			() -> server.dispatcher.execute("borderexpand 0", operator)).getMessage());
		assertThrows(IllegalArgumentException.class,
			() -> server.dispatcher.execute("borderexpand", new CommandSourceStack(server, 1)));
		assertEquals(10.0, border.getSize());
	}

	@Test
	void dayTitleFallsBackToOneBroadcastWhenSendingFails() {
		// A null connection makes sending the title fail, and the test expects exactly one server
		// broadcast in its place.
		player.connection = null;
		server.start();
		assertEquals(2, out.toString().split("\\[Server\\] Mira's Border Expansion").length);
	}
}
