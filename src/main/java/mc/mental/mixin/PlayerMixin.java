/*
 * Injects at the head of class_1657.method_5476. When NicknameManager holds a non-blank nickname
 * for the player's UUID, it cancels the method by setting a return value built with
 * class_2561.method_43470; otherwise the original method runs unchanged.
 */
package mc.mental.mixin;

import mc.mental.nickname.NicknameManager;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerMixin {

	@Inject(method = "method_5476", at = @At("HEAD"), cancellable = true)
	private void ssrpnicknames$replaceDisplayName(CallbackInfoReturnable<class_2561> cir) {
		class_1657 player = (class_1657) (Object) this;
		String nickname = NicknameManager.getNickname(player.method_5667());
		if (nickname != null && !nickname.isBlank()) {
			cir.setReturnValue(class_2561.method_43470(nickname));
		}
	}
}
