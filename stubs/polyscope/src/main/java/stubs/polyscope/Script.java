// Stand-in of PolyScope (the host): the ScriptWriter that writes the robot program as URScript.
package stubs.polyscope;

import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.variable.GlobalVariable;
import com.ur.urcap.api.domain.variable.Variable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes nodes depth first, indenting 2 spaces per tree level. A global variable's first assignment in the program
 * declares it ({@code global name = expr}).
 */
final class Script implements ScriptWriter {

    private final StringBuilder out = new StringBuilder();
    private final Set<String> declared = new HashSet<>();
    /** The node being written (null while an installation node writes) and its level. */
    private Tree node;
    private int depth;

    void write(Tree tree, int level) {
        Tree outer = node;
        int outerDepth = depth;
        node = tree;
        depth = level;
        tree.node.script(this);
        node = outer;
        depth = outerDepth;
    }

    @Override
    public void appendLine(String line) {
        for (String part : line.split("\n")) {
            out.append("  ".repeat(depth)).append(part).append('\n');
        }
    }

    @Override
    public void assign(Variable variable, String expression) {
        String name = getResolvedVariableName(variable);
        appendLine((variable instanceof GlobalVariable && declared.add(name) ? "global " : "") + name + " = " + expression);
    }

    @Override
    public void writeChildren() {
        if (node != null) {
            for (Tree child : List.copyOf(node.children)) {
                write(child, depth + 1);
            }
        }
    }

    @Override
    public String getResolvedVariableName(Variable variable) {
        return variable.getDisplayName();
    }

    static String quote(String text) {
        return "\"" + String.valueOf(text).replace("\"", "'") + "\"";
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
