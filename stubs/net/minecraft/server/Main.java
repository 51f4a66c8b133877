// Stand-in for the Minecraft server launcher.
package net.minecraft.server;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Scanner;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ModInitializer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.storage.LevelData;

public class Main {
	public static void main(String[] args) throws Exception {
		Path world = Files.createDirectories(Path.of(args[0]));
		// World state is saved as one plain text line in level.txt, unlike Minecraft, which stores
		// level data as NBT in level.dat.
		Path save = world.resolve("level.txt");
		MinecraftServer server = new MinecraftServer(world);
		LevelData data = server.overworld().getLevelData();
		WorldBorder border = server.overworld().getWorldBorder();
		if (Files.exists(save)) {
			Scanner level = new Scanner(save).useLocale(Locale.ROOT);
			data.gameTime = level.nextLong();
			data.spawnX = level.nextInt();
			data.spawnZ = level.nextInt();
			border.setSize(level.nextDouble());
			border.setCenter(level.nextDouble(), level.nextDouble());
		}

		JsonElement mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")));
		// Creates the main entrypoints from fabric.mod.json itself, a job the Fabric loader does
		// in a real server.
		for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
		}

		server.dispatcher.register(Commands.literal("tick").then(Commands.literal("step").then(
			Commands.argument("n", IntegerArgumentType.integer(1)).executes(context -> {
				for (int i = IntegerArgumentType.getInteger(context, "n"); i > 0; i--) server.tick();
				return 1;
			}))));
		server.getPlayerList().getPlayers().add(new ServerPlayer("Player"));
		server.start();

		CommandSourceStack console = new CommandSourceStack(server, 4);
		Scanner input = new Scanner(System.in);
		for (String line; input.hasNextLine() && !(line = input.nextLine().trim()).equals("stop"); ) {
			try {
				if (!line.isEmpty()) server.dispatcher.execute(line, console);
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
		Files.writeString(save, data.gameTime + " " + data.spawnX + " " + data.spawnZ + " " + border.getLerpTarget()
			+ " " + border.centerX + " " + border.centerZ + "\n");
	}
}
