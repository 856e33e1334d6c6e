// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

public final class ServerPlayNetworking {
	public static void send(class_3222 player, class_8710 payload) {
		class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codecs.get(payload.method_56479());
		class_9129 buf = new class_9129(Unpooled.buffer());
		codec.encoder().accept(buf, payload);
		// One client runs here: bytes for other players go nowhere.
		class_310 client = class_310.method_1551();
		if (client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
			// Handled inside send here, while the game delivers it over the network later.
			ClientPlayNetworking.RECEIVERS.get(payload.method_56479()).receive(codec.decoder().apply(buf), new ClientPlayNetworking.Context(client));
		}
	}
}
