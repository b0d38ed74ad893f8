/*
 * Defines the program node for the branch taken when result_evaluation equals 2, which opens the
 * result chain that OnNotOkContribution and OnFaultContribution continue. A new node gets one
 * child, a move-away folder. At script time it writes the opening if, a sync() and its children,
 * but no end; the fault node's script writes that end.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_OK;

import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;

import org.jetbrains.annotations.NotNull;

public class OnOkContribution implements ProgramNodeContribution {
    @NotNull private final String nodeTitle;

    OnOkContribution(@NotNull final ExtendedProgramAPIProvider apiProvider, @NotNull final CreationContext.NodeCreationType nodeCreationType) {
        // The title is loaded once here and reused by every getTitle call.
        this.nodeTitle = apiProvider.getTextResource().load(OnOkText.ON_OK);

        // Only new nodes build the folder; loaded or copied nodes already carry their children.
        if (nodeCreationType == CreationContext.NodeCreationType.NEW) {
            buildSubTree(apiProvider, this);
        }
    }

    @Override
    public void openView() {

    }

    @Override
    public void closeView() {

    }

    @Override
    @NotNull
    public String getTitle() {
        return this.nodeTitle;
    }

    private static void buildSubTree(@NotNull final ExtendedProgramAPIProvider apiProvider, @NotNull final OnOkContribution contribution) {
        final TreeNode rootNode = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getRootTreeNode(contribution);

        // Build the sub-tree
        try {
            // A tree-structure failure is logged and rethrown unchecked, so creating the node
            // fails instead of leaving it without its folder.
            NodeFactory.addMoveAwayFolder(rootNode, apiProvider.getProgramAPIProvider().getProgramAPI());
        } catch (TreeStructureException e) {
            SpinLog.print("Cannot add child nodes to onSuccess node: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isDefined() {
        return true;
    }

    @Override
    public void generateScript(@NotNull final ScriptWriter writer) {
        // This if must be written before the other two result nodes, since both of them open with
        // elif.
        writer.appendLine("if (" + MultiInstall.urscriptPrefix() + "result_evaluation == 2):");
        writer.appendLine("  sync()");
        writer.writeChildren();
    }
}
