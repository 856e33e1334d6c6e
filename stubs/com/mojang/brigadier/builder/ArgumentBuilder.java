// Stand-in for Brigadier's literal and required argument builders.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.mojang.brigadier.Command;

public class ArgumentBuilder<S> {
	private final String name;
	private final Function<String, ?> type;
	private final List<ArgumentBuilder<S>> arguments = new ArrayList<>();
	private Command<S> command;

	public ArgumentBuilder(String name, Function<String, ?> type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) {
		arguments.add(argument);
		return this;
	}

	public ArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	// A literal (no type) takes one word and the space after it; an argument takes the rest of the line.
	public Command<S> parse(String rest, Map<String, Object> values) {
		if (rest == null) {
			return command;
		}
		String[] words = rest.split(" ", 2);
		for (ArgumentBuilder<S> child : arguments) {
			if (child.type != null) {
				values.put(child.name, child.type.apply(rest));
				return child.command;
			}
			if (child.name.equals(words[0])) {
				return child.parse(words.length > 1 ? words[1] : null, values);
			}
		}
		return null;
	}
}
