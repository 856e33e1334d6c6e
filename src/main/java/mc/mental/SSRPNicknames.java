/*
 * Sets up the server side of the mod. It registers both server-to-client payload types with their
 * codecs, loads saved nicknames through NicknameManager, and adds the nickname command to command
 * registration. On each player join, it sends that player the full nickname map.
 */
package mc.mental;

import com.mojang.logging.LogUtils;

import mc.mental.command.NicknameCommand;
import mc.mental.net.NicknameSyncPayload;
import mc.mental.net.NicknameUpdatePayload;
import mc.mental.nickname.NicknameManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;

public class SSRPNicknames implements ModInitializer {
	public static final String MOD_ID = "nicknameseasy";
	public static final Logger LOGGER = LogUtils.getLogger();

	@Override
	public void onInitialize() {
		// Both types must be registered before any payload is sent, and that includes the sync
		// sent on join.
		PayloadTypeRegistry.playS2C().register(NicknameSyncPayload.TYPE, NicknameSyncPayload.STREAM_CODEC);
		PayloadTypeRegistry.playS2C().register(NicknameUpdatePayload.TYPE, NicknameUpdatePayload.STREAM_CODEC);

		NicknameManager.loadFromDisk();

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				NicknameCommand.register(dispatcher));

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
				NicknameManager.syncAllTo(handler.field_14140));

		LOGGER.info("NicknamesEasy initialized.");
	}
}
