/*
 * Defines the program node for the branch taken when result_evaluation equals 1, the middle elif
 * between the branches written by OnOkContribution and OnFaultContribution. A new node builds its
 * subtree once: an abort-flag assignment in multi-install setups, spin_message set from the
 * program messages, a move-away folder, and a warning popup, run in that order. Its title is
 * loaded from TextResource on every getTitle call, unlike the OK and fault nodes, which load it
 * once.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_not_OK;

import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.PopupNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;
import com.ur.urcap.api.domain.variable.Variable;

import org.jetbrains.annotations.NotNull;

public class OnNotOkContribution implements ProgramNodeContribution {
    @NotNull private final TextResource textResource;
    @NotNull private final OnNotOkView view;
    @NotNull private final OnNotOkData data;

    OnNotOkContribution(@NotNull final OnNotOkView view, @NotNull final OnNotOkData data, @NotNull final ExtendedProgramAPIProvider apiProvider, @NotNull final CreationContext.NodeCreationType nodeCreationType) {
        this.view = view;
        this.data = data;
        this.textResource = apiProvider.getTextResource();

        // Only new nodes build children; loaded or copied nodes already bring their subtree, and
        // building it again would duplicate the children.
        if (nodeCreationType == CreationContext.NodeCreationType.NEW) {
            buildSubTree(apiProvider, this, textResource);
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
        return textResource.load(OnNotOkText.ON_NOT_OK);
    }

    private static void buildSubTree(@NotNull final ExtendedProgramAPIProvider apiProvider, @NotNull final OnNotOkContribution contribution, @NotNull final TextResource textResource) {
        // Children are appended to this contribution's root in the order they will run.
        final TreeNode rootNode = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getRootTreeNode(contribution);
        final ProgramNodeFactory programNodeFactory = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getProgramNodeFactory();
        final Variable spin_message = NodeFactory.get_spin_message(apiProvider.getProgramAPIProvider().getProgramAPI());

        final ExpressionBuilder expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
        final Expression programMessagesExpression;

        // Any failure while building the expression is logged and rethrown unchecked, so node
        // creation stops before any child is added.
        try {
            programMessagesExpression = expressionBuilder
                .append(MultiInstall.urscriptPrefix() + "program_messages()")
                .build();

        } catch (Exception e) {
            SpinLog.print("Cannot create expression: " + e.getMessage());
            throw new RuntimeException(e);
        }

        // Build the sub-tree
        try {
            // The abort-flag assignment is added first, so in multi-install setups it runs before
            // every other child.
            if (MultiInstall.isMultiInstall()) {
                NodeFactory.addAbortFlagAssignmentNode(apiProvider.getProgramAPIProvider().getProgramAPI(), rootNode, programNodeFactory);
            }

            NodeFactory.addAssignmentNode(rootNode, programNodeFactory, spin_message, programMessagesExpression);
            // Because children run in the order they are added, the folder runs after spin_message
            // is set and before the popup appears.
            NodeFactory.addMoveAwayFolder(rootNode, apiProvider.getProgramAPIProvider().getProgramAPI());
            // The popup type is WARNING, where the fault node uses ERROR with the same text key.
            NodeFactory.addPopupNode(rootNode, apiProvider.getProgramAPIProvider().getProgramAPI(), textResource.load(OnNotOkText.HANDLE_ERROR_TEXT), PopupNode.Type.WARNING);
        } catch (TreeStructureException | InvalidExpressionException e) {
            SpinLog.print("Cannot add child nodes to onNotOK node: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isDefined() {
        return true;
    }

    @Override
    public void generateScript(@NotNull final ScriptWriter writer) {
        // The elif must follow the OK node's if; no end is written here, because the fault node
        // closes the chain after its own branch.
        writer.appendLine("elif (" + MultiInstall.urscriptPrefix() + "result_evaluation == 1):");
        writer.appendLine("  sync()");
        writer.writeChildren();
    }
}
