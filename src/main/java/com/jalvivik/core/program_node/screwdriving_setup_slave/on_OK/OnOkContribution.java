/*
 * Defines the hidden program node that runs its children when the screwdriving result evaluates to
 * OK. The service creates it. For a brand-new node, the constructor fills its subtree with one
 * comment node whose text comes from the text resource. At script time the node writes an
 * if-branch that tests whether the prefixed result_evaluation variable equals 2, then sync(), then
 * its children.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_OK;

import com.jalvivik.core.program_node.hidden_nodes.move_away.MoveAwayInterface;
import com.jalvivik.core.program_node.hidden_nodes.move_away.MoveAwayService;
import com.jalvivik.core.program_node.tool_action.ToolActionInterface;
import com.jalvivik.core.program_node.tool_action.ToolActionService;
import com.jalvivik.core.program_node.tool_action.ToolFunction;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import org.jetbrains.annotations.NotNull;

public class OnOkContribution implements ProgramNodeContribution {

    /**
     * Localized title resolved once at construction, so getTitle never reloads it.
     */
    @NotNull
    private final String nodeTitle;

    /**
     * Only NodeCreationType.NEW gets the default comment child; other creation types add no
     * children. buildSubTree receives this contribution because the program model looks up the
     * node's tree root by contribution.
     */
    OnOkContribution(@NotNull ExtendedProgramAPIProvider apiProvider, @NotNull CreationContext.NodeCreationType nodeCreationType) {
        nodeTitle = apiProvider.getTextResource().load(OnOkText.ON_OK);
        if (nodeCreationType == CreationContext.NodeCreationType.NEW) {
            buildSubTree(apiProvider, this);
        }
    }

    /**
     * Appends a move-away child to the given root, then sets its move distance to 50 mm through
     * the MoveAwayInterface view of that node.
     */
    private static void addMoveAwayNode(@NotNull TreeNode rootNode, @NotNull ProgramNodeFactory programNodeFactory, @NotNull SimpleValueFactory valueFactory) throws TreeStructureException{
        URCapProgramNode moveNode = programNodeFactory.createURCapProgramNode(MoveAwayService.class);
        rootNode.addChild(moveNode);
        moveNode.getAs(MoveAwayInterface.class).setMoveDistance(valueFactory.createLength(50, Length.Unit.MM));
        return;
    }

    /**
     * Appends a tool-action child to the given root, then selects the SAFETY_SHIELD_COVER_BIT
     * function on it.
     */
    private static void addSafetyShieldCoverBitNode(@NotNull TreeNode rootNode, @NotNull ProgramNodeFactory programNodeFactory) throws TreeStructureException{
        URCapProgramNode toolActionNode = programNodeFactory.createURCapProgramNode(ToolActionService.class);
        rootNode.addChild(toolActionNode);
        toolActionNode.getAs(ToolActionInterface.class).selectFunction(ToolFunction.SAFETY_SHIELD_COVER_BIT);
        return;
    }


    /**
     * Resolves the root tree node, node factory and value factory from the program API, then adds
     * a single comment child holding the localized OK-handling text. A TreeStructureException is
     * logged and rethrown unchecked, so node construction fails rather than continuing with no
     * children.
     */
    private static void buildSubTree(@NotNull ExtendedProgramAPIProvider apiProvider, @NotNull OnOkContribution contribution) {
        final TreeNode rootNode = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getRootTreeNode(contribution);
        final ProgramNodeFactory programNodeFactory = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getProgramNodeFactory();
        final SimpleValueFactory valueFactory = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().getSimpleValueFactory();
        try {
            NodeFactory.addCommentNode(rootNode, programNodeFactory, apiProvider.getTextResource().load(OnOkText.HANDLE_OK_TEXT));
            return;
        } catch (TreeStructureException e) {
            SpinLog.print("Cannot add child nodes to onSuccess node: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Nothing to load into the view, since it shows only a fixed label.
     */
    @Override
    public void openView() {
    }

    @Override
    public void closeView() {
    }

    @Override
    public String getTitle() {
        return nodeTitle;
    }

    /**
     * Always defined, because the node has no settings that could be missing.
     */
    @Override
    public boolean isDefined() {
        return true;
    }

    /**
     * Opens the branch chain on result_evaluation: this branch runs when the value is 2, and the
     * on-not-OK node's elif tests 1. sync() is written before the children, so the branch begins
     * with it.
     */
    @Override
    public void generateScript(@NotNull ScriptWriter writer) {
        writer.appendLine("if (" + MultiInstall.urscriptPrefix() + "result_evaluation == 2):");
        writer.appendLine("  sync()");
        writer.writeChildren();
    }
}
