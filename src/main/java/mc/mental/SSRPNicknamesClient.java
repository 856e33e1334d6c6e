/*
 * Registers client receivers for both nickname payloads and applies each one to
 * NicknameClientStorage: a sync replaces the whole map, and an update either removes or sets one
 * UUID's entry.
 */
package mc.mental;

import mc.mental.net.NicknameSyncPayload;
import mc.mental.net.NicknameUpdatePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class SSRPNicknamesClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// Each change is handed to the client's execute, so storage is changed in a task run by
		// the client rather than inside the receiver callback.
		ClientPlayNetworking.registerGlobalReceiver(NicknameSyncPayload.TYPE, (payload, context) ->
				context.client().execute(() -> NicknameClientStorage.replaceAll(payload.nicknames())));

		ClientPlayNetworking.registerGlobalReceiver(NicknameUpdatePayload.TYPE, (payload, context) ->
				context.client().execute(() -> {
					// A removal wins, and the nickname carried with it is ignored.
					if (payload.remove()) {
						NicknameClientStorage.remove(payload.uuid());
					} else {
						NicknameClientStorage.put(payload.uuid(), payload.nickname());
					}
				}));
	}
}
