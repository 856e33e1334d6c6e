// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import java.util.function.UnaryOperator;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
	/**
	 * A pass-through function here, not Brigadier's ArgumentType.
	 */
	public static UnaryOperator<String> greedyString() {
		return input -> input;
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}
}
