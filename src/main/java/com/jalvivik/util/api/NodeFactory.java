/*
 * Builds pieces of a Universal Robots program tree through the URCap program API: single nodes,
 * hidden folders that group a fixed sequence of nodes, and the global variables those nodes assign
 * to. Every public method is static and works on the TreeNode or ProgramAPI passed in, so the
 * class keeps no state of its own. The folder builders call the smaller create and configure
 * helpers in a set order, because some nodes must already be in the tree before their children or
 * siblings can be attached. Variable lookups scan the program's variables by display name and
 * create a global variable when no name matches.
 */
package com.jalvivik.util.api;

import com.jalvivik.core.program_node.hidden_nodes.move_away.MoveAwayInterface;
import com.jalvivik.core.program_node.hidden_nodes.move_away.MoveAwayService;
import com.jalvivik.core.program_node.safe_approach.SafeApproachInterface;
import com.jalvivik.core.program_node.safe_approach.SafeApproachService;
import com.jalvivik.core.program_node.tool_action.ToolActionInterface;
import com.jalvivik.core.program_node.tool_action.ToolActionService;
import com.jalvivik.core.program_node.tool_action.ToolFunction;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.AssignmentNode;
import com.ur.urcap.api.domain.program.nodes.builtin.CommentNode;
import com.ur.urcap.api.domain.program.nodes.builtin.DirectionNode;
import com.ur.urcap.api.domain.program.nodes.builtin.FolderNode;
import com.ur.urcap.api.domain.program.nodes.builtin.HaltNode;
import com.ur.urcap.api.domain.program.nodes.builtin.MoveNode;
import com.ur.urcap.api.domain.program.nodes.builtin.PopupNode;
import com.ur.urcap.api.domain.program.nodes.builtin.UntilNode;
import com.ur.urcap.api.domain.program.nodes.builtin.WaypointNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.assignmentnode.AssignmentNodeConfigFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.directionnode.DirectionAxis;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.directionnode.DirectionNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.directionnode.DirectionNodeConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveJMoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveLMoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder.MoveNodeConfigBuilders;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.untilnode.BlendParameters;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.untilnode.DistanceUntilNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.untilnode.UntilNodeConfigFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.WaypointNodeConfigFactory;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableException;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless collection of static helpers; each add method appends to the end of the given parent's
 * children, and each create method returns a configured node that is not yet attached.
 */
public class NodeFactory {

    /**
     * Appends a MoveAway URCap node and sets its move distance to 50 mm; the distance is set
     * through the node's interface after the node has been added to the tree.
     */
    public static void addMoveAwayNode(@NotNull TreeNode rootNode, @NotNull ProgramNodeFactory programNodeFactory, @NotNull SimpleValueFactory valueFactory) throws TreeStructureException {
        URCapProgramNode moveAwayNode = programNodeFactory.createURCapProgramNode(MoveAwayService.class);
        rootNode.addChild(moveAwayNode);
        moveAwayNode.getAs(MoveAwayInterface.class).setMoveDistance(valueFactory.createLength(50, Length.Unit.MM));
    }

    /**
     * Appends a ToolAction URCap node preset to the SAFETY_SHIELD_COVER_BIT function, the same
     * node that closes the Move Away folder.
     */
    public static void addSafetyShieldCoverBitNode(@NotNull TreeNode rootNode,
                                                   @NotNull ProgramNodeFactory programNodeFactory) throws TreeStructureException {
        URCapProgramNode toolActionNode = programNodeFactory.createURCapProgramNode(ToolActionService.class);
        rootNode.addChild(toolActionNode);
        toolActionNode.getAs(ToolActionInterface.class).selectFunction(ToolFunction.SAFETY_SHIELD_COVER_BIT);
    }

    /**
     * Thin wrapper that builds the assignment with createAssignmentNode and appends it as the last
     * child of rootNode.
     */
    public static void addAssignmentNode(@NotNull TreeNode rootNode,
                                         @NotNull ProgramNodeFactory programNodeFactory, @NotNull Variable variable, @NotNull Expression expression) throws TreeStructureException {
        rootNode.addChild(createAssignmentNode(programNodeFactory, variable, expression));
    }

    /**
     * Returns an unattached assignment node of the form variable = expression, so callers can
     * place it with insertChildBefore instead of appending it.
     */
    public static AssignmentNode createAssignmentNode(@NotNull ProgramNodeFactory programNodeFactory, @NotNull Variable variable, @NotNull Expression expression) {
        AssignmentNode assignmentNode = programNodeFactory.createAssignmentNode();
        AssignmentNodeConfigFactory assignmentNodeConfigFactory = assignmentNode.getConfigFactory();
        assignmentNode.setConfig(assignmentNodeConfigFactory.createExpressionConfig(variable, expression));
        return assignmentNode;
    }

    /**
     * Appends a comment node holding the given text as the last child of rootNode.
     */
    public static void addCommentNode(
            @NotNull TreeNode rootNode,
            @NotNull ProgramNodeFactory programNodeFactory,
            @NotNull String comment) throws TreeStructureException {
        CommentNode commentNode = programNodeFactory.createCommentNode();

        commentNode.setComment(comment);

        rootNode.addChild(commentNode);

    }

    /**
     * Appends a collapsed folder and returns its TreeNode so the caller can add children to it;
     * setSubtreeHidden only changes whether the folder shows expanded, so the children can still
     * be added afterwards.
     */
    public static TreeNode addFolderNode(
            @NotNull TreeNode rootNode,
            @NotNull ProgramNodeFactory programNodeFactory,
            @NotNull String folderName) throws TreeStructureException {
        FolderNode folderNode = programNodeFactory.createFolderNode();
        folderNode.setName(folderName);
        folderNode.setSubtreeHidden(true);
        return rootNode.addChild(folderNode);
    }

    /**
     * Builds the URScript pose 0.05 m (50 mm) along the negative Z axis of program_start_p's own
     * frame; pose_trans applies the offset in that frame, not in base coordinates. A failed parse
     * becomes an unchecked RuntimeException, so callers need not declare
     * InvalidExpressionException.
     */
    @NotNull
    private static Expression createExpression(ExpressionBuilder expressionBuilder) {
        Expression expression;
        try {
            expressionBuilder.append("pose_trans(program_start_p, p[0,0,-0.05,0,0,0])");
            expression = expressionBuilder.build();
        } catch (InvalidExpressionException e) {
            throw new RuntimeException(e);
        }
        return expression;
    }

    /**
     * Builds a collapsed "Safe Approach" folder whose children end up in this order: the
     * assignment to aboveProgramStartPoseVariable, a MoveJ with one waypoint at that variable, the
     * assignment of the safe approach target, the assignment of the cover distance, and finally
     * the SafeApproach node. The SafeApproach node is added before the two assignments that
     * precede it, because the variables they assign come from that node's interface and the node's
     * TreeNode is the anchor they are inserted in front of.
     */
    public static void addSafeApproachFolder(
            @NotNull TreeNode rootNode,
            @NotNull ProgramAPI programAPI, @NotNull Variable aboveProgramStartPoseVariable) throws TreeStructureException {
        ProgramNodeFactory programNodeFactory = programAPI.getProgramModel().getProgramNodeFactory();
        FolderNode folderNode = programNodeFactory.createFolderNode();
        folderNode.setName("Safe Approach");
        TreeNode folderTreeNode = rootNode.addChild(folderNode);
        // aboveProgramStartPoseVariable = pose_trans(program_start_p, p[0,0,-0.05,0,0,0])
        ExpressionBuilder expressionBuilder = programAPI.getValueFactoryProvider().createExpressionBuilder();
        addAssignmentNode(
                folderTreeNode, programNodeFactory, aboveProgramStartPoseVariable, createExpression(expressionBuilder));

        // The waypoint can only be attached once the MoveJ node sits in the folder and has a
        // TreeNode of its own.
        MoveNode moveJNode = createMoveJNode(programNodeFactory);
        TreeNode moveJTreeNode = folderTreeNode.addChild(moveJNode);

        WaypointNode waypointNode = createWaypointNode(aboveProgramStartPoseVariable, programAPI);
        moveJTreeNode.addChild(waypointNode);

        URCapProgramNode safeApproachNode = programNodeFactory.createURCapProgramNode(SafeApproachService.class);
        TreeNode safeApproachTree = folderTreeNode.addChild(safeApproachNode);
        SafeApproachInterface safeApproachInterface = safeApproachNode.getAs(SafeApproachInterface.class);
        Variable safeApproachTarget = safeApproachInterface.getSafeApproachTarget();
        // A fresh builder is taken for each expression because append adds to whatever text a
        // builder already holds, so reusing one would join the two expressions into one.
        expressionBuilder = programAPI.getValueFactoryProvider().createExpressionBuilder();

        AssignmentNode assignmentNode = createAssignmentNode(
                programNodeFactory, safeApproachTarget, createSafeExpression(expressionBuilder));
        // Inserting before the SafeApproach node rather than appending keeps the assignment ahead
        // of it; the next insert goes in front of the same anchor, so it lands after this
        // assignment.
        folderTreeNode.insertChildBefore(safeApproachTree, assignmentNode);

        Variable safeApproachCoverDist = safeApproachInterface.getSafeApproachCoverDist();

        expressionBuilder = programAPI.getValueFactoryProvider().createExpressionBuilder();
        AssignmentNode coverDistNode = createAssignmentNode(
                programNodeFactory, safeApproachCoverDist, createspin_init_ss_position(expressionBuilder));
        folderTreeNode.insertChildBefore(safeApproachTree, coverDistNode);
        // The folder is collapsed only after every child is in place.
        folderNode.setSubtreeHidden(true);
    }

    /**
     * Expression that copies program_start_p unchanged; a parse failure is rethrown as a
     * RuntimeException.
     */
    @NotNull
    private static Expression createSafeExpression(ExpressionBuilder expressionBuilder) {
        Expression expression;
        try {
            expressionBuilder.append("program_start_p");

            expression = expressionBuilder.build();
        } catch (InvalidExpressionException e) {
            throw new RuntimeException(e);
        }
        return expression;
    }

    /**
     * Builds a call to init_ss_position() with the MultiInstall URScript prefix joined directly in
     * front of it, so the prefix must form a valid start of a function name; a parse failure is
     * rethrown as a RuntimeException.
     */
    @NotNull
    private static Expression createspin_init_ss_position(ExpressionBuilder expressionBuilder) {
        Expression expression;
        try {
            expressionBuilder.append(MultiInstall.urscriptPrefix() + "init_ss_position()");

            expression = expressionBuilder.build();
        } catch (InvalidExpressionException e) {
            throw new RuntimeException(e);
        }
        return expression;
    }

    /**
     * Builds a collapsed "Move Away" folder that holds a MoveL with a tool-feature direction of Z
     * minus, stopped after 50 mm, followed by a ToolAction node set to SAFETY_SHIELD_COVER_BIT.
     */
    public static void addMoveAwayFolder(
            @NotNull TreeNode treeNode,
            @NotNull ProgramAPI programAPI) throws TreeStructureException {
        ProgramNodeFactory programNodeFactory = programAPI.getProgramModel().getProgramNodeFactory();

        FolderNode folderNode = programNodeFactory.createFolderNode();
        folderNode.setName("Move Away");
        TreeNode folderTreeNode = treeNode.addChild(folderNode);

        MoveNode moveLNode = createMoveLNode(programNodeFactory);
        TreeNode moveLTreeNode = folderTreeNode.addChild(moveLNode);

        // Once the direction node has been added, the code expects it to hold an Until node as its
        // first child; it reads that child at index 0 and casts it, so an empty child list or a
        // different node type there would throw.
        DirectionNode directionNode = createDirectionNode(programAPI);
        TreeNode directionTreeNode = moveLTreeNode.addChild(directionNode);
        TreeNode untilDistanceTreeNode = directionTreeNode.getChildren().get(0);
        UntilNode untilNode = (UntilNode) untilDistanceTreeNode.getProgramNode();
        // The Until node is configured in place through the cast reference rather than replaced,
        // which keeps its position under the direction node.
        configureUntilNode(untilNode, programAPI);

        URCapProgramNode toolActionNode = programNodeFactory.createURCapProgramNode(ToolActionService.class);

        folderTreeNode.addChild(toolActionNode);
        toolActionNode.getAs(ToolActionInterface.class).selectFunction(ToolFunction.SAFETY_SHIELD_COVER_BIT);
        folderNode.setSubtreeHidden(true);
    }

    /**
     * Appends a popup node with the given message and type as the last child of treeNode; the node
     * factory is taken from programAPI rather than passed in.
     */
    public static void addPopupNode(
            @NotNull TreeNode treeNode,
            @NotNull ProgramAPI programAPI,
            @NotNull String message,
            @NotNull PopupNode.Type type) throws TreeStructureException {

        ProgramNodeFactory programNodeFactory = programAPI.getProgramModel().getProgramNodeFactory();
        PopupNode popupNode = programNodeFactory.createPopupNode();
        popupNode.setType(type);
        popupNode.setMessage(message);
        treeNode.addChild(popupNode);

    }

    /**
     * Sets the Until node to stop once 50 mm has been travelled, with no blending; the error
     * handler is ErrorHandler.AUTO_CORRECT.
     */
    public static void configureUntilNode(UntilNode untilDistance,
                                          ProgramAPI programAPI) {
        SimpleValueFactory simpleValueFactory = programAPI.getValueFactoryProvider().getSimpleValueFactory();
        UntilNodeConfigFactory configFactory = untilDistance.getConfigFactory();
        Length distanceLength = simpleValueFactory.createLength(50, Length.Unit.MM);
        BlendParameters blendParameters = configFactory.createNoBlendParameters();
        DistanceUntilNodeConfig config = configFactory.createDistanceConfig(distanceLength, ErrorHandler.AUTO_CORRECT, blendParameters);
        untilDistance.setConfig(config);
    }

    /**
     * Returns an unattached direction node that moves along the negative Z axis of the
     * installation's tool feature; addMoveAwayFolder attaches it under a MoveL.
     */
    public static DirectionNode createDirectionNode(ProgramAPI programAPI) {
        ProgramNodeFactory programNodeFactory = programAPI.getProgramModel().getProgramNodeFactory();
        FeatureModel featureModel = programAPI.getFeatureModel();
        DirectionNode directionNode = programNodeFactory.createDirectionNode();
        DirectionNodeConfigBuilder builder = directionNode.createConfigBuilder();
        DirectionNodeConfig config = builder.setFeature(
                featureModel.getToolFeature()).setDirection(DirectionAxis.Axis.Z_MINUS).build();
        directionNode.setConfig(config);
        return directionNode;
    }

    /**
     * Returns an unattached waypoint whose position is read from the given variable when the
     * program runs, with no blending and the motion parameters it shares with its parent move.
     */
    public static WaypointNode createWaypointNode(Variable variable, ProgramAPI programAPI) {
        ProgramNodeFactory programNodeFactory = programAPI.getProgramModel().getProgramNodeFactory();

        WaypointNode waypointNode = programNodeFactory.createWaypointNode();
        WaypointNodeConfigFactory waypointNodeConfigFactory = waypointNode.getConfigFactory();
        // Written with its full name because the until-node BlendParameters type is already
        // imported under the same simple name.
        com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.BlendParameters blendParameters = waypointNodeConfigFactory.createNoBlendParameters();
        waypointNode.setConfig(waypointNode.getConfigFactory().createVariablePositionConfig(variable, blendParameters, waypointNode.getConfigFactory().createSharedMotionParameters()));

        return waypointNode;
    }

    /**
     * Returns an unattached MoveJ node created without a template, using the builder's default
     * MoveJ configuration.
     */
    public static MoveNode createMoveJNode(ProgramNodeFactory programNodeFactory) {

        MoveNode moveJNode = programNodeFactory.createMoveNodeNoTemplate();
        MoveNodeConfigBuilders moveJNodeConfigBuilders = moveJNode.getConfigBuilders();
        MoveJMoveNodeConfig moveJMoveNodeConfig = moveJNodeConfigBuilders.createMoveJConfigBuilder().build();

        moveJNode.setConfig(moveJMoveNodeConfig);
        return moveJNode;
    }

    /**
     * Returns an unattached MoveL node created without a template, using the builder's default
     * MoveL configuration.
     */
    public static MoveNode createMoveLNode(ProgramNodeFactory programNodeFactory) {

        MoveNode moveNode = programNodeFactory.createMoveNodeNoTemplate();
        MoveNodeConfigBuilders moveNodeConfigBuilders = moveNode.getConfigBuilders();
        MoveLMoveNodeConfig moveLMoveNodeConfig = moveNodeConfigBuilders.createMoveLConfigBuilder().build();
        moveNode.setConfig(moveLMoveNodeConfig);
        return moveNode;
    }

    /**
     * Appends a halt node as the last child of rootNode.
     */
    public static void addHaltNode(@NotNull TreeNode rootNode,
                                   @NotNull ProgramNodeFactory programNodeFactory) throws TreeStructureException {

        HaltNode haltNode = programNodeFactory.createHaltNode();
        rootNode.addChild(haltNode);

    }

    /**
     * Appends abort = True, finding or creating the global abort variable first. Unlike the
     * private expression helpers, an InvalidExpressionException from building "True" is passed on
     * to the caller.
     */
    public static void addAbortFlagAssignmentNode(@NotNull ProgramAPI programAPI, @NotNull TreeNode rootNode, @NotNull ProgramNodeFactory programNodeFactory) throws TreeStructureException, InvalidExpressionException {
        Variable abort_flag = get_abort_flag(programAPI);
        ExpressionBuilder expressionBuilder = programAPI.getValueFactoryProvider().createExpressionBuilder();
        Expression trueExpression = expressionBuilder.append("True").build();
        addAssignmentNode(rootNode, programNodeFactory, abort_flag, trueExpression);
    }

    /**
     * Returns the first variable whose display name is exactly spin_message, logging each name
     * checked up to the match. If no name matches, including when there are no variables at all,
     * it creates a global spin_message; a VariableException from that is printed and rethrown as a
     * RuntimeException.
     */
    public static Variable get_spin_message(ProgramAPI programAPI) {
        Collection<Variable> variables = programAPI.getVariableModel().getAll();
        if (variables.isEmpty()) {
            SpinLog.print("No variables found");
        } else {
            SpinLog.print("Variables found:");
            for (Variable variable : variables) {
                SpinLog.print("  " + variable.getDisplayName());
                if (variable.getDisplayName().equals("spin_message")) {
                    return variable;
                }
            }
        }
        SpinLog.print("Creating variable spin_message");
        try {
            return programAPI.getVariableModel().getVariableFactory().createGlobalVariable("spin_message");
        } catch (VariableException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Same scan as get_spin_message but for the name abort. The first match in the collection's
     * iteration order wins, so with duplicate names the later ones are never returned.
     */
    public static Variable get_abort_flag(ProgramAPI programAPI) {
        Collection<Variable> variables = programAPI.getVariableModel().getAll();
        if (variables.isEmpty()) {
            SpinLog.print("No variables found");
        } else {
            SpinLog.print("Variables found:");
            for (Variable variable : variables) {
                SpinLog.print("  " + variable.getDisplayName());
                if (variable.getDisplayName().equals("abort")) {
                    return variable;
                }
            }
        }
        SpinLog.print("Creating variable abort");
        try {
            return programAPI.getVariableModel().getVariableFactory().createGlobalVariable("abort");
        } catch (VariableException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Same scan for the prefixed name made of the MultiInstall URScript prefix plus "target". The
     * lookup and the creation build the name the same way, so a variable created by one call is
     * found by the next.
     */
    public static Variable get_spin_target(ProgramAPI programAPI) {
        Collection<Variable> variables = programAPI.getVariableModel().getAll();
        if (variables.isEmpty()) {
            SpinLog.print("No variables found");
        } else {
            SpinLog.print("Variables found:");
            for (Variable variable : variables) {
                SpinLog.print("  " + variable.getDisplayName());
                if (variable.getDisplayName().equals(MultiInstall.urscriptPrefix() + "target")) {
                    return variable;
                }
            }
        }
        SpinLog.print("Creating variable  " + MultiInstall.urscriptPrefix() + "target");
        try {
            return programAPI.getVariableModel().getVariableFactory().createGlobalVariable(MultiInstall.urscriptPrefix() + "target");
        } catch (VariableException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
