/*
 * Carries one nickname change from server to client under the id nickname_update. It holds a UUID,
 * a string, and a flag telling the client to remove the entry instead of setting it, encoded in a
 * fixed order that read mirrors.
 */
package mc.mental.net;

import java.util.UUID;

import mc.mental.SSRPNicknames;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record NicknameUpdatePayload(UUID uuid, String nickname, boolean remove) implements class_8710 {
	public static final class_8710.class_9154<NicknameUpdatePayload> TYPE =
			new class_8710.class_9154<>(class_2960.method_60655(SSRPNicknames.MOD_ID, "nickname_update"));

	public static final class_9139<class_9129, NicknameUpdatePayload> STREAM_CODEC =
			class_9139.method_56437(NicknameUpdatePayload::write, NicknameUpdatePayload::read);

	private static NicknameUpdatePayload read(class_9129 buf) {
		UUID uuid = buf.method_10790();
		String nickname = buf.method_19772();
		boolean remove = buf.readBoolean();
		return new NicknameUpdatePayload(uuid, nickname, remove);
	}

	private static void write(class_9129 buf, NicknameUpdatePayload payload) {
		buf.method_10797(payload.uuid());
		// The string is written even for a removal, so read always finds all three fields; the
		// client ignores it when remove is true.
		buf.method_10814(payload.nickname());
		buf.method_52964(payload.remove());
	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
