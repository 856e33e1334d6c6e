// Stand-in for Minecraft's ServerCommandSource: replies go to standard output.
package net.minecraft;

import java.util.function.Supplier;

public record class_2168(class_3222 method_9207) {
	public void method_9213(class_2561 message) {
		System.out.println("[error] " + message.getString());
	}

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		System.out.println(feedback.get().getString());
	}
}
