/*
 * Contribution for the approach node, which has no settings of its own. When created as a new
 * node, it fills its subtree with two children: an assignment of the program_start_p variable from
 * a URScript call, then a safe approach node. At script time it writes only its children.
 * ApproachData supplies the assignment target, reusing the variable or creating it.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.approach;

import com.jalvivik.core.program_node.safe_approach.SafeApproachService;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.builtin.AssignmentNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;

import org.jetbrains.annotations.NotNull;

import static com.jalvivik.core.program_node.screwdriving_setup_slave.approach.ApproachText.APPROACH;

public class ApproachContribution implements ProgramNodeContribution
{
    private final @NotNull String nodeTitle;

    private final @NotNull ProgramModel programModel;
	private final @NotNull ExpressionBuilder expressionBuilder;

    private final @NotNull ApproachData data;

    /**
     * Can throw TreeStructureException while building the subtree; ApproachService wraps it
     * unchecked.
     */
    ApproachContribution(@NotNull ExtendedProgramAPIProvider apiProvider,
                         @NotNull ApproachData data,
                         @NotNull CreationContext.NodeCreationType nodeCreationType) throws TreeStructureException
    {
        var tr = apiProvider.getTextResource();
        this.nodeTitle = tr.load(APPROACH);

        // Node setup
        this.programModel = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel();
        this.expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
        this.data = data;

        // Only NEW nodes get children here; other creation types skip this and keep the children
        // they already carry, so the subtree is not added twice.
        if (nodeCreationType == CreationContext.NodeCreationType.NEW)
            buildSubTree(apiProvider, this);
    }

    /**
     * Adds the child nodes of a newly created node: the start pose assignment and a safe approach node.
     */
    private void buildSubTree(@NotNull ExtendedProgramAPIProvider apiProvider,
                              @NotNull ApproachContribution contribution) throws TreeStructureException
    {
        // Children are appended to this contribution's root tree node, and the order of the
        // addChild calls gives their order in the program: start pose assignment first, then safe
        // approach.
        var rootNode = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getRootTreeNode(contribution);
        var factory = programModel.getProgramNodeFactory();

        rootNode.addChild(createScrreProgramStartPoseNode());
        rootNode.addChild(factory.createURCapProgramNode(SafeApproachService.class));
    }

    /**
     * Builds an assignment node whose target is the variable from ApproachData and whose value is
     * the expression from createExpression.
     */
    private @NotNull AssignmentNode createScrreProgramStartPoseNode()
    {
        var assignmentNode = programModel.getProgramNodeFactory().createAssignmentNode();
        var configFactory = assignmentNode.getConfigFactory();
        var config = configFactory.createExpressionConfig(data.screwProgramStartPoseVariable(), createExpression());
        assignmentNode.setConfig(config);

        return assignmentNode;
    }

    private @NotNull Expression createExpression()
    {
        try
        {
            // The prefix from MultiInstall.urscriptPrefix() goes in front of the function name
            // before build() validates the expression.
            expressionBuilder.append(MultiInstall.urscriptPrefix() + "program_start_pose()");
            return expressionBuilder.build();
        }
        catch (InvalidExpressionException e)
        {
            // We don't expect an exception to happen. If it does, crash the application.
            throw new RuntimeException(e);
        }
    }

    //
    // IMPLEMENTATION OF SWING CONTRIBUTION
    //
    @Override
    public void openView()
    {
    }

    @Override
    public void closeView()
    {
    }

    @Override
    public String getTitle()
    {
        return nodeTitle;
    }

    @Override
    public boolean isDefined()
    {
        // Always defined, so this node never keeps the program from running for lack of setup.
        return true;
    }

    @Override
    public void generateScript(ScriptWriter writer)
    {
        SpinLog.print("Generating script for approach");

        // Emits no script of its own; the assignment and safe approach children produce all the
        // code.
        writer.writeChildren();
    }
}
