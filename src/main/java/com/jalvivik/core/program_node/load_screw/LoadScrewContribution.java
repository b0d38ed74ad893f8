/*
 * Program node contribution for loading a screw. For newly created nodes, the constructor builds a
 * "load screw" folder with these children in order: an assignment to above_feeder_p, a MoveJ to
 * it, the safe-approach target and cover-distance assignments, the safe approach node, the pick
 * screw node, and a MoveL with a direction/until. openView fills the view from the installation's
 * feeders and the stored settings. The setters pass view changes on to LoadScrewData.
 * generateScript writes this node's script before its children's script.
 */
package com.jalvivik.core.program_node.load_screw;

import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.core.program_node.load_screw.pick_screw.PickScrewService;
import com.jalvivik.core.program_node.safe_approach.SafeApproachInterface;
import com.jalvivik.core.program_node.safe_approach.SafeApproachService;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.AssignmentNode;
import com.ur.urcap.api.domain.program.nodes.builtin.DirectionNode;
import com.ur.urcap.api.domain.program.nodes.builtin.MoveNode;
import com.ur.urcap.api.domain.program.nodes.builtin.UntilNode;
import com.ur.urcap.api.domain.program.nodes.builtin.WaypointNode;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;
import com.ur.urcap.api.domain.variable.Variable;

import org.jetbrains.annotations.NotNull;

public class LoadScrewContribution implements ProgramNodeContribution {

    @NotNull private final LoadScrewView loadScrewView;
    @NotNull private final LoadScrewData data;
    @NotNull private final ExtendedProgramAPIProvider apiProvider;
    @NotNull private final LoadScrewScriptGenerator scriptGenerator;
    @NotNull private final TextResource textResource;
    @NotNull private final InstallationContribution installationContribution;

    LoadScrewContribution(
            @NotNull LoadScrewView loadScrewView,
            @NotNull LoadScrewData data,
            @NotNull LoadScrewScriptGenerator scriptGenerator,
            @NotNull ExtendedProgramAPIProvider apiProvider,
            @NotNull CreationContext.NodeCreationType creationType
    ) throws TreeStructureException {
        this.loadScrewView = loadScrewView;
        this.data = data;
        this.scriptGenerator = scriptGenerator;
        this.apiProvider = apiProvider;
        textResource = apiProvider.getTextResource();
        // The installation contribution supplies the screw feeders offered in the view.
        installationContribution = apiProvider.getProgramAPIProvider().getProgramAPI().getInstallationNode(InstallationContribution.class);

        // Other creation types skip the subtree build, so their existing children are left as they
        // are.
        if (creationType == CreationContext.NodeCreationType.NEW) {
            buildSubTree();
        }
    }

    // Creates all nodes inside the "load screw" folder; only called when a new node is created
    private void buildSubTree() throws TreeStructureException {

        // The folder is added under this node's own root tree node.
        final TreeNode rootNode = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getRootTreeNode(this);
        ProgramNodeFactory factory = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getProgramNodeFactory();
        TreeNode folderTreeNode = NodeFactory.addFolderNode(rootNode, factory, "load screw");

        ExpressionBuilder expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
        // The assignment comes first in the folder, so above_feeder_p holds its value before the
        // MoveJ waypoint that uses it runs.
        AssignmentNode aboveFeeder = NodeFactory.createAssignmentNode(factory, data.aboveFeederVar(), createExpression(expressionBuilder));
        folderTreeNode.addChild(aboveFeeder);

        // Creating of MoveJ Node
        MoveNode moveJNode = NodeFactory.createMoveJNode(factory);
        // addChild returns the new tree node, which is needed to put the waypoint under the MoveJ.
        TreeNode moveJTreeNode = folderTreeNode.addChild(moveJNode);
        // Create the waypoint, reusing the variable "above_feeder_p"
        WaypointNode waypointNode = NodeFactory.createWaypointNode(data.aboveFeederVar(), apiProvider.getProgramAPIProvider().getProgramAPI());
        moveJTreeNode.addChild(waypointNode);

        // Safe Approach
        URCapProgramNode safeApproachNode = factory.createURCapProgramNode(SafeApproachService.class);
        TreeNode safeApproachTree = folderTreeNode.addChild(safeApproachNode);

        // Add the target assignment before safe approach
        SafeApproachInterface safeApproachInterface = safeApproachNode.getAs(SafeApproachInterface.class);
        Variable safeApproachTarget = safeApproachInterface.getSafeApproachTarget();
        // Each expression gets a fresh builder, since append adds to whatever text a builder
        // already holds.
        expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
        AssignmentNode assignmentNode = NodeFactory.createAssignmentNode(factory, safeApproachTarget, createSafeExpression(expressionBuilder));
        folderTreeNode.insertChildBefore(safeApproachTree, assignmentNode);

        // Add the cover distance assignment before safe approach
        expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
        Variable safeApproachCoverDist = safeApproachInterface.getSafeApproachCoverDist();
        // The cover distance is set to 0.0.
        AssignmentNode coverDistNode = NodeFactory.createAssignmentNode(factory, safeApproachCoverDist, create0expression(expressionBuilder));
        folderTreeNode.insertChildBefore(safeApproachTree, coverDistNode);

        // PickScrew
        URCapProgramNode pickScrew = factory.createURCapProgramNode(PickScrewService.class);
        folderTreeNode.addChild(pickScrew);

        // Depart back the screw feeder
        // Creating MoveL Node
        MoveNode moveLNode = NodeFactory.createMoveLNode(factory);
        // The MoveL tree node is kept so the direction node can be nested under it.
        TreeNode moveLTreeNode = folderTreeNode.addChild(moveLNode);

        // Direction node: move along a direction until a condition is met
        DirectionNode directionNode = NodeFactory.createDirectionNode(apiProvider.getProgramAPIProvider().getProgramAPI());
        TreeNode directionTreeNode = moveLTreeNode.addChild(directionNode);

        // The direction node is expected to come with its until node as first child; the cast
        // relies on that.
        TreeNode untilDistanceTreeNode = directionTreeNode.getChildren().get(0);
        final UntilNode untilNode = (UntilNode)untilDistanceTreeNode.getProgramNode();
        NodeFactory.configureUntilNode(untilNode, apiProvider.getProgramAPIProvider().getProgramAPI());
    }

    @Override
    public void openView() {

        // The feeder list is read again on each open, so feeders added in the installation appear.
        // The selection may be null if none is stored or the stored one was removed.
        loadScrewView.setScrewFeeders(installationContribution.getScrewFeeders());
        loadScrewView.selectedScrewFeeder(data.selectedScrewFeeder());

        loadScrewView.setUseForce(data.useForce());
        loadScrewView.setApproachEnabled(data.approachEnabled());
        loadScrewView.setDepartEnabled(data.departEnabled());

    }

    @Override
    public void closeView() {
        // Do nothing
    }

    @Override
    public String getTitle() {
        // The prefix is put before the localised title.
        return MultiInstall.prefix() + textResource.load(LoadScrewText.LOAD_SCREW);
    }

    @Override
    public boolean isDefined() {
        // Becomes undefined when no feeder is selected or the selected feeder no longer exists in
        // the installation.
        return data.isValidConfiguration();
    }

    void selectScrewFeeder(@NotNull ScrewFeeder screwFeeder) {
        // The feeder is stored by id only; LoadScrewData resolves it against the installation
        // again on each read.
        data.setSelectedScrewFeeder(screwFeeder);
    }

    @Override
    public void generateScript(@NotNull ScriptWriter writer) {
        // The generator's output comes first, so the children written next can use what it
        // declares.
        scriptGenerator.generateScript(writer, textResource, data);
        writer.writeChildren();
    }

    // Setters pushing the view's selections into the data
    public void setApproachEnabled(boolean enabled) {
        data.setApproachEnabled(enabled);
    }

    public void setDepartEnabled(boolean enabled) {
        data.setDepartEnabled(enabled);
    }

    public void setUseForce(boolean selected) {
        data.setUseForce(selected);
    }

    // Pose above the feeder: pose_trans(load_pose, p[0,0,-0.05,0,0,0])
    @NotNull
    private static Expression createExpression(ExpressionBuilder expressionBuilder) {
        try {
            // URScript poses are in metres, so this is 50 mm along load_pose's own z axis, since
            // pose_trans applies the offset in that pose's frame.
            expressionBuilder.append("pose_trans(load_pose, p[0,0,-0.05,0,0,0])");
            return expressionBuilder.build();
        } catch (InvalidExpressionException e) {
            // An invalid expression is rethrown unchecked, which stops the subtree build.
            throw new RuntimeException(e);
        }
    }

    @NotNull
    private static Expression createSafeExpression(ExpressionBuilder expressionBuilder) {
        try {
            // The offset is -0.006 m, which is 6 mm along load_pose's z axis.
            expressionBuilder.append("pose_trans(load_pose, p[0,0,-0.006,0,0,0])");
            return expressionBuilder.build();
        } catch (InvalidExpressionException e) {
            throw new RuntimeException(e);
        }
    }

    @NotNull
    private static Expression create0expression(ExpressionBuilder expressionBuilder) {
        try {
            expressionBuilder.append("0.0");
            return expressionBuilder.build();
        } catch (InvalidExpressionException e) {
            throw new RuntimeException(e);
        }
    }

}
