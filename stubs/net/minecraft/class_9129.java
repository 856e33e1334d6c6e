// Stand-in for Minecraft's RegistryByteBuf over a netty buffer.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

public class class_9129 {
	private final ByteBuf buf;

	public class_9129(ByteBuf buf) {
		this.buf = buf;
	}

	public void method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			buf.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		buf.writeByte(value);
	}

	/**
	 * No five-byte limit here, while the game throws on longer VarInts.
	 */
	public int method_10816() {
		int value = 0;
		for (int shift = 0;; shift += 7) {
			byte b = buf.readByte();
			value |= (b & 0x7F) << shift;
			if (b >= 0) {
				return value;
			}
		}
	}

	public void method_10797(UUID uuid) {
		buf.writeLong(uuid.getMostSignificantBits());
		buf.writeLong(uuid.getLeastSignificantBits());
	}

	public UUID method_10790() {
		return new UUID(buf.readLong(), buf.readLong());
	}

	/**
	 * No 32767-char limit here, unlike the game.
	 */
	public void method_10814(String string) {
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		method_10804(bytes.length);
		buf.writeBytes(bytes);
	}

	public String method_19772() {
		return buf.readCharSequence(method_10816(), StandardCharsets.UTF_8).toString();
	}

	public void method_52964(boolean value) {
		buf.writeBoolean(value);
	}

	public boolean readBoolean() {
		return buf.readBoolean();
	}
}
