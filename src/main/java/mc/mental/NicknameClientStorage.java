/*
 * Holds the client's copy of nicknames by player UUID in one static concurrent map, which the
 * network receivers write and the display-name mixins read.
 */
package mc.mental;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class NicknameClientStorage {
	private static final Map<UUID, String> NICKNAMES = new ConcurrentHashMap<>();

	private NicknameClientStorage() {
	}

	public static void replaceAll(Map<UUID, String> map) {
		// Clearing first drops every UUID that is absent from the new full map.
		NICKNAMES.clear();
		NICKNAMES.putAll(map);
	}

	public static void put(UUID uuid, String nickname) {
		NICKNAMES.put(uuid, nickname);
	}

	public static void remove(UUID uuid) {
		NICKNAMES.remove(uuid);
	}

	public static String get(UUID uuid) {
		return NICKNAMES.get(uuid);
	}
}
