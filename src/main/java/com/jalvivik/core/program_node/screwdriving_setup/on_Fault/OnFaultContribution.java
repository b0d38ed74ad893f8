/*
 * Defines the program node for the branch taken when result_evaluation equals 0, the last branch
 * of a result chain whose earlier branches are written by OnOkContribution and
 * OnNotOkContribution. A newly created node fills its own subtree once: an abort-flag assignment
 * in multi-install setups, an assignment of the program messages to spin_message, and an error
 * popup. At script time it writes an elif branch, its children, then the end that closes the whole
 * chain, so it must come after the OK and not-OK nodes in the program.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_Fault;

import com.jalvivik.core.program_node.screwdriving_setup.on_not_OK.OnNotOkText;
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

public class OnFaultContribution implements ProgramNodeContribution {
    @NotNull private final TextResource textResource;
    @NotNull private final String nodeTitle;

    OnFaultContribution(@NotNull final ExtendedProgramAPIProvider apiProvider, @NotNull final CreationContext.NodeCreationType nodeCreationType) {
        this.textResource = apiProvider.getTextResource();
        // The title is loaded once here, so getTitle returns the same text for the life of the
        // node.
        this.nodeTitle = apiProvider.getTextResource().load(OnFaultText.ON_FAULT);

        // Only new nodes build children; loaded or copied nodes already bring their subtree, and
        // building it again would duplicate the children.
        if (nodeCreationType == CreationContext.NodeCreationType.NEW) {
            buildSubTree(apiProvider, this, textResource);
        }
    }

    @Override
    public void openView() {}

    @Override
    public void closeView() {}

    @Override
    @NotNull
    public String getTitle() {
        return this.nodeTitle;
    }

    private static void buildSubTree(@NotNull final ExtendedProgramAPIProvider apiProvider, @NotNull final OnFaultContribution contribution, @NotNull final TextResource textResource) {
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

        try {
            // The abort-flag assignment is added first, so in multi-install setups it runs before
            // the message assignment and popup.
            if (MultiInstall.isMultiInstall()) {
                NodeFactory.addAbortFlagAssignmentNode(apiProvider.getProgramAPIProvider().getProgramAPI(), rootNode, programNodeFactory);
            }

            NodeFactory.addAssignmentNode(rootNode, programNodeFactory, spin_message, programMessagesExpression);
            // The popup text comes from the OnNotOkText key, and the type is ERROR, where the
            // not-OK node uses WARNING.
            NodeFactory.addPopupNode(rootNode, apiProvider.getProgramAPIProvider().getProgramAPI(), textResource.load(OnNotOkText.HANDLE_ERROR_TEXT), PopupNode.Type.ERROR);
        } catch (TreeStructureException | InvalidExpressionException e) {
            SpinLog.print("Cannot add child nodes to onFault node: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isDefined() {
        return true;
    }

    @Override
    public void generateScript(final ScriptWriter writer) {
        // The elif only forms valid script after the if written by OnOkContribution and the elif
        // written by OnNotOkContribution.
        writer.appendLine("elif (" + MultiInstall.urscriptPrefix() + "result_evaluation == 0):");
        writer.appendLine("  sync()");
        writer.writeChildren();
        // Closes the if/elif chain opened by the OK node
        writer.appendLine("end");
    }
}
