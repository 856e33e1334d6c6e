/*
 * Defines the nickname command with three branches, each acting on the player taken from the
 * command source. The set branch takes the rest of the input as a full name, requires exactly two
 * whitespace-separated parts that NicknameManager accepts, and stores the joined result. The clear
 * branch drops the caller's nickname, and the view branch reports NicknameManager's effective
 * name. The set branch returns 0 when it rejects input and SINGLE_SUCCESS otherwise.
 */
package mc.mental.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import mc.mental.nickname.NicknameManager;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class NicknameCommand {
	private NicknameCommand() {
	}

	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("nickname")
				.then(class_2170.method_9247("set")
						.then(class_2170.method_9244("full_name", StringArgumentType.greedyString())
								.executes(context -> {
									class_3222 player = context.getSource().method_9207();
									// Trimming before the split stops leading spaces from
									// producing an empty first part, so "  Ann   Lee " becomes
									// ["Ann", "Lee"].
									String fullName = StringArgumentType.getString(context, "full_name").trim();
									String[] parts = fullName.split("\\s+");

									// "Mary Ann Lee" gives three parts and a single word gives
									// one, so both are rejected here.
									if (parts.length != 2) {
										context.getSource().method_9213(class_2561.method_43470("Nickname must contain exactly first name and last name."));
										return 0;
									}

									String first = parts[0];
									String last = parts[1];

									if (!NicknameManager.isValidNamePart(first) || !NicknameManager.isValidNamePart(last)) {
										context.getSource().method_9213(class_2561.method_43470("Invalid nickname. Use only letters, 2-16 chars per part."));
										return 0;
									}

									// The nickname is built only after both parts pass validation,
									// so setNickname never receives a name this command rejected.
									String nickname = NicknameManager.buildNickname(first, last);
									NicknameManager.setNickname(player, nickname);
									context.getSource().method_9226(() -> class_2561.method_43470("Nickname set to: " + nickname), false);
									return Command.SINGLE_SUCCESS;
								})))
				.then(class_2170.method_9247("clear")
						.executes(context -> {
							class_3222 player = context.getSource().method_9207();
							NicknameManager.clearNickname(player);
							context.getSource().method_9226(() -> class_2561.method_43470("Nickname cleared."), false);
							return Command.SINGLE_SUCCESS;
						}))
				.then(class_2170.method_9247("view")
						.executes(context -> {
							class_3222 player = context.getSource().method_9207();
							String current = NicknameManager.getEffectiveName(player);
							context.getSource().method_9226(() -> class_2561.method_43470("Current name: " + current), false);
							return Command.SINGLE_SUCCESS;
						})));
	}
}
