// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

public class ServerPlayer {
	private final String name;
	public Connection connection = new Connection();

	public ServerPlayer(String name) {
		this.name = name;
	}

	public class Connection {
		public void send(Object packet) {
			// Prints packets instead of sending them.
			System.out.println("[to " + name + "] " + packet);
		}
	}
}
