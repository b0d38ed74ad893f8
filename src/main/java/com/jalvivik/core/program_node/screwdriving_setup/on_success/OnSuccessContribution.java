/*
 * Backs a hidden program node whose script runs its children only when the URScript variable
 * spin_no_error is true, after a sync(). A newly created node fills its own subtree with a
 * move-direction node set to 50 mm, then a tool-action node set to the safety shield cover bit
 * function. The constructor calls buildSubTree, which gets the tree root, node factory and value
 * factory from the program API and passes them to the two add helpers in that order. The title is
 * loaded once from text resources and returned by getTitle.
 */
package com.jalvivik.core.program_node.screwdriving_setup.on_success;

import com.jalvivik.core.program_node.hidden_nodes.move_direction.MoveDirectionInterface;
import com.jalvivik.core.program_node.hidden_nodes.move_direction.MoveDirectionService;
import com.jalvivik.core.program_node.tool_action.ToolActionInterface;
import com.jalvivik.core.program_node.tool_action.ToolActionService;
import com.jalvivik.core.program_node.tool_action.ToolFunction;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import org.jetbrains.annotations.NotNull;

public class OnSuccessContribution implements ProgramNodeContribution
{
    /**
     * Loaded once in the constructor, so getTitle does no resource lookup.
     */
    @NotNull private final String nodeTitle;


    OnSuccessContribution(@NotNull ExtendedProgramAPIProvider apiProvider, @NotNull CreationContext.NodeCreationType nodeCreationType)
    {
        nodeTitle = apiProvider.getTextResource().load(OnSuccessText.ON_SUCCESS);

        // Generate the program tree
        if (nodeCreationType == CreationContext.NodeCreationType.NEW)
        {
            // Only a NEW node gets the default children; other creation types skip this, so
            // children already in the tree are not added a second time.
            buildSubTree(apiProvider, this);
        }
    }


    /**
     * Appends a move-direction child to node and sets its move distance to 50 mm.
     */
    private static void addMoveAwayNode(@NotNull TreeNode node, @NotNull ProgramNodeFactory pnf, @NotNull SimpleValueFactory vf) throws TreeStructureException
    {
        URCapProgramNode moveAwayNode = pnf.createURCapProgramNode(MoveDirectionService.class);
        node.addChild(moveAwayNode);

        final MoveDirectionInterface moveAwayInterface = moveAwayNode.getAs(MoveDirectionInterface.class);
        moveAwayInterface.setMoveDistance(vf.createLength(50, Length.Unit.MM));
    }


    /**
     * Appends a tool-action child to node and selects SAFETY_SHIELD_COVER_BIT as its function.
     */
    private static void addSafetyShieldCoverBitNode(@NotNull TreeNode node, @NotNull ProgramNodeFactory pnf) throws TreeStructureException
    {
        URCapProgramNode toolActionNode = pnf.createURCapProgramNode(ToolActionService.class);
        node.addChild(toolActionNode);

        final ToolActionInterface toolActionInterface = toolActionNode.getAs(ToolActionInterface.class);
        toolActionInterface.selectFunction(ToolFunction.SAFETY_SHIELD_COVER_BIT);
    }


    /**
     * Both helpers add to the root of the contribution's own subtree; the move-away node is added
     * before the cover-bit node.
     */
    private static void buildSubTree(@NotNull ExtendedProgramAPIProvider apiProvider, @NotNull OnSuccessContribution contribution)
    {
        final ProgramAPI api = apiProvider.getProgramAPIProvider().getProgramAPI();
        final TreeNode node = api.getProgramModel().getRootTreeNode(contribution);
        final ProgramNodeFactory pnf = api.getProgramModel().getProgramNodeFactory();
        final SimpleValueFactory vf = api.getValueFactoryProvider().getSimpleValueFactory();

        try
        {
            addMoveAwayNode(node, pnf, vf);
            addSafetyShieldCoverBitNode(node, pnf);

        } catch (TreeStructureException e)
        {
            // The exception is logged and rethrown unchecked, so node creation fails; if the
            // second add failed, the move-away node may already be in the tree.
            SpinLog.print("Cannot add child nodes to onSuccess node: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }


    @Override
    public void openView()
    {
        // nothing to do here
    }


    @Override
    public void closeView()
    {
        // nothing to do here
    }


    @Override
    public String getTitle()
    {
        return nodeTitle;
    }


    @Override
    public boolean isDefined()
    {
        // Reports the node as complete whatever its children hold, since it has no settings of its
        // own to fill in.
        return true;
    }


    @Override
    public void generateScript(@NotNull ScriptWriter writer)
    {
        writer.appendLine("if (spin_no_error):");
        // sync() runs first inside the guarded block, before any child script.
        writer.appendLine("  sync()");
        writer.writeChildren();
        // Must follow writeChildren so every child's script ends up inside the conditional.
        writer.appendLine("end");
    }
}
