/*
 * Client-only head injection on class_1657.method_5476 that reads NicknameClientStorage instead of
 * NicknameManager, so the names it shows follow whatever the server last synced or updated.
 */
package mc.mental.mixin.client;

import mc.mental.NicknameClientStorage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public abstract class ClientPlayerMixin {

	@Inject(method = "method_5476", at = @At("HEAD"), cancellable = true)
	private void ssrpnicknames$replaceDisplayName(CallbackInfoReturnable<class_2561> cir) {
		class_1657 player = (class_1657) (Object) this;
		String nickname = NicknameClientStorage.get(player.method_5667());
		// Null covers players with no synced entry, and blank strings also fall through to the
		// unmodified method.
		if (nickname != null && !nickname.isBlank()) {
			cir.setReturnValue(class_2561.method_43470(nickname));
		}
	}
}
