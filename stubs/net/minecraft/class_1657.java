// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class class_1657 {
	private final GameProfile profile;

	public class_1657(GameProfile profile) {
		this.profile = profile;
	}

	/**
	 * Bare name here, while the game adds team styling.
	 */
	public class_2561 method_5476() {
		return method_5477();
	}

	public UUID method_5667() {
		return profile.id();
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(profile.name());
	}
}
