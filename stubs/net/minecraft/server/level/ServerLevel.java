// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel {
	/**
	 * Starts from default level data, unlike Minecraft, where the server hands each level its
	 * saved data.
	 */
	private final LevelData levelData = new LevelData();
	private final WorldBorder worldBorder = new WorldBorder();

	public LevelData getLevelData() {
		return levelData;
	}

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	public long getGameTime() {
		return levelData.getGameTime();
	}
}
