// Stand-in for Minecraft's client (MinecraftClient).
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public class_1657 field_1724;

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	/**
	 * Runs at once here, while the game queues off-thread calls.
	 */
	public void execute(Runnable task) {
		task.run();
	}

	public void method_1514() {
	}
}
