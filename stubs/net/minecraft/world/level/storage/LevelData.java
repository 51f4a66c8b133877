// Stand-in for Minecraft's LevelData.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public class LevelData {
	public long gameTime;
	public int spawnX;
	public int spawnZ;

	public long getGameTime() {
		return gameTime;
	}

	public BlockPos getSpawnPos() {
		// There is no Y coordinate, unlike Minecraft's BlockPos.
		return new BlockPos(spawnX, spawnZ);
	}
}
