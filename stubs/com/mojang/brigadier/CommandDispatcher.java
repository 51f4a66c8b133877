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
			ArgumentBuilder<S> parent = node;
			node = null;
			for (ArgumentBuilder<S> child : parent.children) {
				if (child.requirement.test(source) && (child.type != null || child.name.equals(word))) {
					if (child.type != null) context.arguments().put(child.name, child.type.parse(word));
					node = child;
					break;
				}
			}
			if (node == null) break;
		}
		if (node == null || node.command == null) {
			throw new IllegalArgumentException("Unknown or incomplete command: " + line);
		}
		return node.command.applyAsInt(context);
	}
}
