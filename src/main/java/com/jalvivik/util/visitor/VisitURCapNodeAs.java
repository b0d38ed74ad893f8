/*
 * Adapts the URCap program-tree visitor to report only contributed nodes whose contribution can be
 * obtained as the given class. It passes that typed object, with the node's index and depth, to
 * the callback. Other node kinds use the inherited visit methods.
 */
package com.jalvivik.util.visitor;

import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;

import org.jetbrains.annotations.NotNull;

public class VisitURCapNodeAs<T> extends ProgramNodeVisitor {

    public interface Callback<T> {
	void visit(@NotNull T value, int index, int depth);
    }

    @NotNull
    private final Class<T> clazz;
    @NotNull
    private final Callback<T> callback;

    public VisitURCapNodeAs(@NotNull final Class<T> clazz,
                            @NotNull final Callback<T> callback) {
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public void visit(@NotNull final URCapProgramNode programNode,
                      final int index,
                      final int depth) {
	// Checking canGetAs first means getAs runs only when the conversion is possible. Nodes that do
	// not match are skipped silently.
	if (programNode.canGetAs(clazz)) {
	    callback.visit(programNode.getAs(clazz), index, depth);
	}
    }
}
