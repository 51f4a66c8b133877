// Stand-in for Minecraft's WorldBorder.
package net.minecraft.world.level.border;

public class WorldBorder {
	/**
	 * These are public fields, unlike Minecraft, which exposes the center through getters.
	 */
	public double centerX;
	public double centerZ;
	private double size = 5.9999968E7;
	private double lerpFrom;
	private double lerpTo = size;
	private long lerpStart;
	private long lerpTicks;

	public double getSize() {
		return size;
	}

	public double getLerpTarget() {
		return lerpTo;
	}

	public void setSize(double size) {
		this.size = lerpTo = size;
		lerpTicks = 0;
	}

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public void lerpSizeBetween(double from, double to, long millis, long startGameTime) {
		size = lerpFrom = from;
		lerpTo = to;
		lerpStart = startGameTime;
		lerpTicks = millis / 50;
	}

	public void tick(long gameTime) {
		if (lerpTicks <= 0) return;
		double done = Math.min(1.0, (gameTime - lerpStart) / (double) lerpTicks);
		size = lerpFrom + (lerpTo - lerpFrom) * done;
	}
}
