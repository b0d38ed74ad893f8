/*
 * Defines the hidden node that runs its children when the screwdriving result evaluates to not OK.
 * For a brand-new node, the constructor builds a default subtree. In multi-install mode that
 * subtree starts with an abort-flag assignment; in every case it then has an assignment of
 * program_messages() to the spin message variable, a comment and a halt. Its one setting,
 * programErrorBlocks, lives in OnNotOkData: openView copies it into the check box, and the view
 * writes changes back through setProgramErrorBlocks. The generated script is an elif branch taken
 * when result_evaluation equals 1.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_not_OK;

import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.variable.Variable;

import org.jetbrains.annotations.NotNull;

public class OnNotOkContribution implements ProgramNodeContribution {

    @NotNull
    private final TextResource textResource;

    /**
     * The view sends check-box changes back to this contribution through its ContributionProvider.
     */
    @NotNull
    private final OnNotOkView view;
    @NotNull
    private final OnNotOkData data;

    /**
     * textResource is assigned before buildSubTree, which loads the comment text from it.
     */
    OnNotOkContribution(@NotNull OnNotOkView view, @NotNull OnNotOkData data, @NotNull ExtendedProgramAPIProvider apiProvider, @NotNull CreationContext.NodeCreationType nodeCreationType) {
        this.view = view;
        this.data = data;
        this.textResource = apiProvider.getTextResource();
        if (nodeCreationType == CreationContext.NodeCreationType.NEW) {
            buildSubTree(apiProvider, this, textResource);
        }
    }

    /**
     * Children are appended in sequence, so the halt comes last and the message assignment and
     * comment run before the program stops.
     */
    private static void buildSubTree(@NotNull ExtendedProgramAPIProvider apiProvider, @NotNull OnNotOkContribution contribution, @NotNull TextResource textResource) {
        final TreeNode rootNode = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getRootTreeNode(contribution);
        final ProgramNodeFactory programNodeFactory = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getProgramNodeFactory();
        final SimpleValueFactory valueFactory = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().getSimpleValueFactory();
        // Variable that receives the program messages; NodeFactory obtains it from the program
        // API.
        final Variable spin_message = NodeFactory.get_spin_message(apiProvider.getProgramAPIProvider().getProgramAPI());
        final ExpressionBuilder expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
        final Expression programMessagesExpression;
        // The expression is built before any child is added, so an invalid expression fails before
        // the tree is touched.
        try {
            programMessagesExpression = expressionBuilder.append(MultiInstall.urscriptPrefix() + "program_messages()").build();
        } catch (Exception e) {
            SpinLog.print("Cannot create expression: " + e.getMessage());
            throw new RuntimeException(e);
        }
        try {
            // Only in multi-install mode is an abort-flag assignment placed ahead of the other
            // children.
            if (MultiInstall.isMultiInstall()) {
                NodeFactory.addAbortFlagAssignmentNode(apiProvider.getProgramAPIProvider().getProgramAPI(), rootNode, programNodeFactory);
            }
            NodeFactory.addAssignmentNode(rootNode, programNodeFactory, spin_message, programMessagesExpression);
            NodeFactory.addCommentNode(rootNode, programNodeFactory, textResource.load(OnNotOkText.HANDLE_ERROR_TEXT));
            NodeFactory.addHaltNode(rootNode, programNodeFactory);
            return;
        } catch (TreeStructureException | InvalidExpressionException e) {
            SpinLog.print("Cannot add child nodes to onNotOK node: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads this node's stored flag into the check box each time the node opens, so the shared
     * view shows this node's value rather than one shown earlier.
     */
    @Override
    public void openView() {
        view.setProgramErrorBlocks(data.getProgramErrorBlocks());
    }

    @Override
    public void closeView() {
    }

    @Override
    public String getTitle() {
        return textResource.load(OnNotOkText.ON_NOT_OK);
    }

    /**
     * Always defined, because the stored flag falls back to a default when absent.
     */
    @Override
    public boolean isDefined() {
        return true;
    }

    /**
     * In URScript an elif must follow an if at the same level, such as the one OnOkContribution
     * writes for value 2. This branch is taken when result_evaluation equals 1.
     */
    @Override
    public void generateScript(@NotNull ScriptWriter writer) {
        writer.appendLine("elif (" + MultiInstall.urscriptPrefix() + "result_evaluation == 1):");
        writer.appendLine("  sync()");
        writer.writeChildren();

    }

    /**
     * Called by the view's check-box listener; the write goes through OnNotOkData so it is
     * recorded for undo.
     */
    public void setProgramErrorBlocks(boolean value) {
        data.setProgramErrorBlocks(value);
    }
}
