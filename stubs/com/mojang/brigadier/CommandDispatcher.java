// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import java.util.HashMap;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String line, S source) {
		CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
		ArgumentBuilder<S> node = root;
		for (String word : line.trim().split(" +")) {
			node = node == null ? null : node.children.stream()
				.filter(child -> child.requirement.test(source) && (child.type != null || child.name.equals(word)))
				.findFirst().orElse(null);
			if (node != null && node.type != null) context.arguments().put(node.name, node.type.parse(word));
		}
		if (node == null || node.command == null) {
			// Bad input throws IllegalArgumentException here, unlike Brigadier, which throws
			// CommandSyntaxException.
			throw new IllegalArgumentException("Unknown or incomplete command: " + line);
		}
		return node.command.applyAsInt(context);
	}
}
