// Stand-in of PolyScope (the host): a node's place in the program tree (the API's TreeNode).
package stubs.polyscope;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Every program node is made with its tree node and is in the program once added to a parent. The URCap may edit
 * a locked child sequence; only the user is refused (see {@link Host#insert(Tree, String)}).
 */
public final class Tree implements TreeNode {

    private final Host host;
    /** Null for the program's root. */
    final Nodes.Node node;
    Tree parent;
    final List<Tree> children = new ArrayList<>();
    boolean locked;

    Tree(Host host, Nodes.Node node) {
        this.host = host;
        this.node = node;
    }

    @Override
    public TreeNode addChild(ProgramNode programNode) throws TreeStructureException {
        return insert(children.size(), programNode);
    }

    @Override
    public TreeNode insertChildBefore(TreeNode existingNode, ProgramNode programNode) throws TreeStructureException {
        int index = children.indexOf(existingNode);
        if (index < 0) {
            throw new TreeStructureException("The node to insert before is not a child of " + title());
        }
        return insert(index, programNode);
    }

    Tree insert(int index, ProgramNode programNode) throws TreeStructureException {
        if (!(programNode instanceof Nodes.Node) || ((Nodes.Node) programNode).host != host) {
            throw new TreeStructureException("The node was not made by this program's ProgramNodeFactory");
        }
        Tree child = ((Nodes.Node) programNode).tree;
        for (Tree t = this; t != null; t = t.parent) {
            if (t == child) {
                throw new TreeStructureException("A node cannot be added below itself");
            }
        }
        if (child.parent != null) {
            throw new TreeStructureException(child.title() + " is already in the program tree");
        }
        if (!childrenAllowed()) {
            throw new TreeStructureException(title() + " cannot have children");
        }
        child.parent = this;
        children.add(index, child);
        host.changed();
        return child;
    }

    @Override
    public boolean removeChild(TreeNode child) throws TreeStructureException {
        if (!children.remove(child)) {
            return false;
        }
        ((Tree) child).parent = null;
        host.changed();
        return true;
    }

    @Override
    public List<TreeNode> getChildren() {
        return List.copyOf(children);
    }

    @Override
    public ProgramNode getProgramNode() {
        return node;
    }

    @Override
    public void setChildSequenceLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void traverse(ProgramNodeVisitor visitor) {
        visit(visitor, parent == null ? 0 : parent.children.indexOf(this), 0);
    }

    private void visit(ProgramNodeVisitor visitor, int index, int depth) {
        if (node instanceof URCapProgramNode) {
            visitor.visit((URCapProgramNode) node, index, depth);
        }
        List<Tree> list = List.copyOf(children);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).visit(visitor, i, depth + 1);
        }
    }

    /** This node, then its subtree, depth first. */
    void walk(Consumer<Tree> action) {
        action.accept(this);
        List.copyOf(children).forEach(child -> child.walk(action));
    }

    /** The URCap node's title, or a builtin node's text. */
    public String title() {
        return node == null ? "Robot Program" : node.text();
    }

    public boolean isDefined() {
        return node == null || node.defined();
    }

    public Tree parent() {
        return parent;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean childrenAllowed() {
        return node == null || node.childrenAllowed();
    }

    /** A hidden folder's children are not shown in the tree. */
    public boolean subtreeHidden() {
        return node instanceof Nodes.Folder && ((Nodes.Folder) node).hidden;
    }

    /** The URCap node's contribution, null for a builtin node. */
    public ProgramNodeContribution contribution() {
        return node instanceof Nodes.URCapNode ? ((Nodes.URCapNode) node).contribution : null;
    }

    @Override
    public String toString() {
        return title();
    }
}
