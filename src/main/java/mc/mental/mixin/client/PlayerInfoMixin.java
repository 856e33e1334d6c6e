/*
 * Replaces the result of class_640.method_2971 on the client. Before the method runs, it looks up
 * the UUID of the entry's shadowed GameProfile in NicknameClientStorage, and for a non-blank
 * nickname it returns a class_2561 built from that nickname instead.
 */
package mc.mental.mixin.client;

import com.mojang.authlib.GameProfile;

import mc.mental.NicknameClientStorage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_640.class)
public abstract class PlayerInfoMixin {

	/**
	 * Shadowing the profile field gives access to the same UUID key that the sync payloads use.
	 */
	@Shadow
	@Final
	private GameProfile field_3741;

	@Inject(method = "method_2971", at = @At("HEAD"), cancellable = true)
	private void ssrpnicknames$replaceTabDisplayName(CallbackInfoReturnable<class_2561> cir) {
		String nickname = NicknameClientStorage.get(this.field_3741.id());
		if (nickname != null && !nickname.isBlank()) {
			cir.setReturnValue(class_2561.method_43470(nickname));
		}
	}
}
