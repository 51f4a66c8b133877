// Stand-in for Minecraft's LevelResource; ROOT is the world folder.
package net.minecraft.world.level.storage;

public enum LevelResource {
	ROOT
}
