/*
 * Carries the full UUID-to-nickname map from server to client under the id nickname_sync in the
 * mod's namespace. The codec writes a count followed by one UUID and one string per entry, and
 * read consumes the fields in that exact order to build a fresh HashMap.
 */
package mc.mental.net;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mc.mental.SSRPNicknames;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record NicknameSyncPayload(Map<UUID, String> nicknames) implements class_8710 {
	public static final class_8710.class_9154<NicknameSyncPayload> TYPE =
			new class_8710.class_9154<>(class_2960.method_60655(SSRPNicknames.MOD_ID, "nickname_sync"));

	public static final class_9139<class_9129, NicknameSyncPayload> STREAM_CODEC =
			class_9139.method_56437(NicknameSyncPayload::write, NicknameSyncPayload::read);

	private static NicknameSyncPayload read(class_9129 buf) {
		int size = buf.method_10816();
		Map<UUID, String> map = new HashMap<>();
		// A count of 0 yields an empty map, which makes the client's replaceAll clear every
		// nickname; a repeated UUID keeps the later string.
		for (int i = 0; i < size; i++) {
			UUID uuid = buf.method_10790();
			String nickname = buf.method_19772();
			map.put(uuid, nickname);
		}
		return new NicknameSyncPayload(map);
	}

	private static void write(class_9129 buf, NicknameSyncPayload payload) {
		buf.method_10804(payload.nicknames.size());
		for (Map.Entry<UUID, String> entry : payload.nicknames.entrySet()) {
			buf.method_10797(entry.getKey());
			buf.method_10814(entry.getValue());
		}
	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
