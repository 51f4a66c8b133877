// Stand-in for Minecraft's LevelData.
package net.minecraft.world.level.storage;

public class LevelData {
	public long gameTime;
	public int spawnX;
	public int spawnZ;

	public long getGameTime() {
		return gameTime;
	}

	public int getSpawnX() {
		return spawnX;
	}

	public int getSpawnZ() {
		return spawnZ;
	}
}
