// Stand-in for Minecraft's PlayerListEntry: one row of the tab list.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
	private final GameProfile field_3741;

	public class_640(GameProfile profile) {
		field_3741 = profile;
	}

	public class_2561 method_2971() {
		return null;
	}
}
