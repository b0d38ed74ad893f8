/*
 * Defines a program node that owns a fixed subtree of four child nodes (drive screw, on OK, on not
 * OK, on fault). It lets the user pick a group and program from the installation's program data,
 * and either teach a screw pose or take the target from a spin_target variable.
 * ScrewdrivingSetupData holds all settings, and ScrewdrivingSetupView shows them. openView
 * refreshes the view and registers a program-data callback and a bridge listener, which closeView
 * removes again. generateScript first hands the data object to every DriveScrewInterface child,
 * then writes the target assignment and two globals, and finally the children's script.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave;

import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusListener;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusProvider;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.core.program_node.screwdriving_setup_slave.drive_screw.DriveScrewInterface;
import com.jalvivik.core.program_node.screwdriving_setup_slave.drive_screw.DriveScrewService;
import com.jalvivik.core.program_node.screwdriving_setup_slave.on_Fault.OnFaultService;
import com.jalvivik.core.program_node.screwdriving_setup_slave.on_OK.OnOkService;
import com.jalvivik.core.program_node.screwdriving_setup_slave.on_not_OK.OnNotOkService;
import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.Group;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.domain.Program;
import com.jalvivik.ui.callback.DoNothingMovementCallback;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.logging.SpinLog;
import com.jalvivik.util.script.ScriptUtil;
import com.jalvivik.util.visitor.VisitURCapNodeAs;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.AssignmentNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.assignmentnode.ExpressionAssignmentNodeConfig;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback2;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.variable.Variable;

import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScrewdrivingSetupContribution implements ProgramNodeContribution {

    @NotNull
    private final ScrewdrivingSetupView view;
    @NotNull
    private final ScrewdrivingSetupData data;
    @NotNull
    private final ProgramModel programModel;
    @NotNull
    private final ExpressionBuilder expressionBuilder;
    @NotNull
    private final UndoRedoManager undoRedoManager;
    @NotNull
    private final RobotMovement robotMovement;
    @NotNull
    private final UserInteraction userInteraction;
    @NotNull
    private final String nodeTitle;
    @NotNull
    private final BridgeConnectionStatusProvider bridgeConnectionStatusProvider;
    /**
     * Built once in the constructor, so the very same instance is passed to registerListener in
     * openView and to unregisterListener in closeView.
     */
    @NotNull
    private final BridgeConnectionStatusListener bridgeConnectionStatusListener;

    @NotNull
    private final ExtendedProgramAPIProvider apiProvider;


    ScrewdrivingSetupContribution(
            @NotNull ScrewdrivingSetupView view,
            @NotNull ScrewdrivingSetupData data,
            @NotNull ExtendedProgramAPIProvider apiProvider,
            @NotNull CreationContext.NodeCreationType nodeCreationType
    ) throws TreeStructureException {

        this.apiProvider = apiProvider;

        this.view = view;
        this.data = data;

        // The API objects below are all fetched once from the program API provider and kept for
        // the node's lifetime.
        programModel = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel();
        expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
        undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
        robotMovement=apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction().getRobotMovement();
        userInteraction=apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction();
        // Combines the MultiInstall prefix with the localized SCREWDRIVING_SETUP text; getTitle
        // appends the program name to this.
        nodeTitle = MultiInstall.prefix()+apiProvider.getTextResource().load(ScrewdrivingSetupText.SCREWDRIVING_SETUP);
        bridgeConnectionStatusProvider=apiProvider.getProgramAPIProvider().getProgramAPI().getInstallationNode(InstallationContribution.class).getBridgeConnectionStatusProvider();

        bridgeConnectionStatusListener = createBridgeConnectionStatusListener(view);

        // Only a NEW node stores the spin_target variable and adds the default children; other
        // creation types keep whatever stored values and children come with the node.
        if (nodeCreationType == CreationContext.NodeCreationType.NEW) {
            // create and save a spin_target variable
            Variable spin_target = NodeFactory.get_spin_target(apiProvider.getProgramAPIProvider().getProgramAPI());
            data.saveSpinTargetVariable(spin_target);
            // build the subTree (add the default children)
            buildSubTree();
        }
    }

    @NotNull
    private static BridgeConnectionStatusListener createBridgeConnectionStatusListener(@NotNull ScrewdrivingSetupView view) {
        // The listener captures only the view, so the factory can stay static; it just toggles the
        // not-connected warning.
        return new BridgeConnectionStatusListener() {
            @Override
            public void onConnected(@NotNull BridgeInfo info) {
                view.setNotConnectedWarningVisible(false);
            }

            @Override
            public void onDisconnected() {
                view.setNotConnectedWarningVisible(true);
            }
        };
    }

    /**
     * The children are added in a fixed order and then locked so the user cannot reorder them;
     * addSpinTargetNode and removeSpinTargetNode work on index 0 and rely on this layout.
     */
    private void buildSubTree() throws TreeStructureException {
        TreeNode rootNode = programModel.getRootTreeNode(this);
        ProgramNodeFactory factory = programModel.getProgramNodeFactory();
        rootNode.addChild(factory.createURCapProgramNode(DriveScrewService.class));
        rootNode.addChild(factory.createURCapProgramNode(OnOkService.class));
        rootNode.addChild(factory.createURCapProgramNode(OnNotOkService.class));
        rootNode.addChild(factory.createURCapProgramNode(OnFaultService.class));
        rootNode.setChildSequenceLocked(true);
    }


    /**
     * The view is filled from the current data before the callback is registered; afterwards every
     * program-data change reruns updateSelectors.
     */
    public void openView() {
        updateSelectors();
        updateTeachAndVerifyButtons();
        updateBridgeConnectionStatus();
        updateUseSpinTargetCheckBox();
        data.setOnProgramDataChangedCallback(this::updateSelectors);
        bridgeConnectionStatusProvider.registerListener(this.bridgeConnectionStatusListener);
    }


    /**
     * Undoes both registrations made in openView, so no updates reach the view while it is closed.
     */
    public void closeView() {
        data.clearOnProgramsDataChangedCallback();
        bridgeConnectionStatusProvider.unregisterListener(bridgeConnectionStatusListener);
    }

    @NotNull
    public String getTitle() {
        Program selectedProgram = data.selectedProgram();
        // For example, a stored program UUID that no longer resolves gives null here, and the
        // title falls back to the plain node title without ": name".
        return selectedProgram == null ? nodeTitle : nodeTitle + ": " + selectedProgram.name();
    }

    /**
     * Defined means a program resolves and there is either a taught pose or spin-target mode is
     * on.
     */
    public boolean isDefined() {
        return data.isValid();
    }

    public void generateScript(@NotNull ScriptWriter writer) {

        SpinLog.print("ScrewdrivingSetupContribution.generateScript");


        // configure the data for the subnodes
        configureSubTree();

        // assign spin_target variable
        if (!data.useSpinTarget()) {
            SpinLog.print("ScrewdrivingSetupContribution.generateScript: !data.useSpinTarget()");
            String screw_pose = ScriptUtil.toScript(Objects.requireNonNull(data.screwPose()));
            Variable spin_target = NodeFactory.get_spin_target(apiProvider.getProgramAPIProvider().getProgramAPI());
            writer.assign(spin_target, screw_pose);
        }

        Program selected_program = Objects.requireNonNull(data.selectedProgram());
        // The offset is in metres, e.g. start depth 30 mm and reference depth 10 mm give 0.03 -
        // 0.01 = 0.02.
        double start_depth_offset_m = selected_program.start_depth().getAs(Length.Unit.M) - selected_program.reference_depth().getAs(Length.Unit.M);
        double inital_safety_shield_position_mm = selected_program.inital_safety_shield_position().getAs(Length.Unit.MM);

        // Both globals carry the MultiInstall script prefix and are written before the children's
        // script.
        writer.appendLine("global " + MultiInstall.urscriptPrefix() + "inital_safety_shield_position_mm =" + inital_safety_shield_position_mm);
        writer.appendLine("global " + MultiInstall.urscriptPrefix() + "start_offset = " + start_depth_offset_m);

        writer.writeChildren();
    }


    /**
     * The visitor passes each DriveScrewInterface node in the subtree to the lambda, which gives
     * it this node's data object.
     */
    private void configureSubTree() {
        programModel.getRootTreeNode(this).traverse(new VisitURCapNodeAs<>(
                DriveScrewInterface.class,
                (node, index, depth) -> node.setData(data)));
    }


    //********************************************
    //
    // View APIs
    //
    //********************************************


    void setSpinTargetEnabled(boolean enable) {
        // Stores the flag and inserts or removes the assignment child as a single undo step.
        undoRedoManager.recordChanges(() -> {
            data.setUseSpinTarget(enable);
            enableSpinTargetInProgramTree(enable);
        });
    }


    /**
     * The program selection is cleared because the old program may not be in the new group; a null
     * group lists every program.
     */
    void setSelectedGroup(@Nullable Group selectedGroup) {
        data.setSelectedGroup(selectedGroup);
        data.clearSelectedProgram();
        Set<Program> programs = selectedGroup == null ? data.getPrograms() : data.getPrograms(selectedGroup.programs());
        view.setPrograms(programs);
        view.selectProgram(null);
        view.setNoProgramsWarningVisible(programs.isEmpty());
        view.enableProgramSelector(!programs.isEmpty());
    }

    void setSelectedProgram(@NotNull Program selectedProgram) {
        data.setSelectedProgram(selectedProgram);
    }

    /**
     * Hands the callback to UserInteraction, which asks the user for a robot position and reports
     * it back through the callback.
     */
    void getUserDefinedRobotPosition(@NotNull RobotPositionCallback2 callback) {
        userInteraction.getUserDefinedRobotPosition(callback);
    }

    /**
     * After a pose is stored, the teach button switches to its reteach style; removeScrewPose
     * switches it back.
     */
    void setScrewPose(@NotNull Pose pose) {
        data.setScrewPose(pose);
        view.setButtonStyleAsReteach();
    }

    void removeScrewPose() {
        data.removeScrewPose();
        view.setButtonStyleAsTeach();
    }

    /**
     * Callers must only use this while a pose exists; updateTeachAndVerifyButtons enables the
     * verify button only in that case.
     */
    void moveToScrew() {
        Pose screwPose=data.screwPose();
        assert screwPose != null;
        robotMovement.requestUserToMoveRobot(screwPose, new DoNothingMovementCallback());
    }

    //*******
    //
    // Program Tree API
    //
    //*******


    private void enableSpinTargetInProgramTree(boolean enable) {
        // TreeStructureException is rethrown unchecked, so this method needs no throws clause and
        // can run inside the recordChanges lambda.
        try {
            if (enable) {
                addSpinTargetNode();
            } else {
                removeSpinTargetNode();
            }
        } catch (TreeStructureException e) {
            throw new RuntimeException(e);
        }
    }


    private void addSpinTargetNode() throws TreeStructureException {
        // add a spin_target assignment node as first child
        TreeNode rootNode = programModel.getRootTreeNode(this);
        // Index 0 is the drive screw child built by buildSubTree, so the assignment ends up ahead
        // of all four default children.
        TreeNode firstNode = rootNode.getChildren().get(0);
        rootNode.insertChildBefore(firstNode, createSpinTargetNode());
    }

    @NotNull
    private AssignmentNode createSpinTargetNode() {
        AssignmentNode assignmentNode = programModel.getProgramNodeFactory().createAssignmentNode();
        // The assignment targets the spin_target variable with an empty expression, which the user
        // fills in on the assignment node.
        ExpressionAssignmentNodeConfig config = assignmentNode.getConfigFactory().createExpressionConfig(
                NodeFactory.get_spin_target(apiProvider.getProgramAPIProvider().getProgramAPI()),
                createEmptyExpression());
        assignmentNode.setConfig(config);
        return assignmentNode;
    }

    @NotNull
    private Expression createEmptyExpression() {
        try {
            // Building with no tokens gives the empty expression; the checked exception is wrapped
            // as unchecked.
            return expressionBuilder.build();
        } catch (InvalidExpressionException e) {
            throw new RuntimeException(e);
        }
    }

    private void removeSpinTargetNode() throws TreeStructureException {
        // remove the first child
        TreeNode rootNode = programModel.getRootTreeNode(this);
        TreeNode firstNode = rootNode.getChildren().get(0);
        // Expects index 0 to be the assignment inserted by addSpinTargetNode; the assert only runs
        // when assertions are enabled.
        assert firstNode.getProgramNode() instanceof AssignmentNode;
        rootNode.removeChild(firstNode);
    }

    //*******
    //
    // private update methods
    //
    //*******

    private void updateSelectors() {
        // The program list already depends on the selected group, since availablePrograms filters
        // by it.
        Set<Group> availableParts = data.availableGroups();
        Set<Program> availablePrograms = data.availablePrograms();
        Group selectedPart = data.selectedGroup();
        Program selectedProgram = data.selectedProgram();

        view.setGroups(availableParts);
        view.selectPart(selectedPart);
        view.enablePartSelector(!availableParts.isEmpty());
        view.setNoPartsWarningVisible(availableParts.isEmpty());

        view.setPrograms(availablePrograms);
        view.selectProgram(selectedProgram);
        view.enableProgramSelector(!availablePrograms.isEmpty());
        // The no-programs warning shows only when groups exist but none of their programs is
        // available; with no groups, the no-parts warning covers it.
        view.setNoProgramsWarningVisible(!availableParts.isEmpty() && availablePrograms.isEmpty());
    }

    private void updateTeachAndVerifyButtons() {
        // In spin-target mode the taught pose is unused, so teach and verify are both disabled;
        // otherwise verify is enabled only when a pose is stored.
        if (data.useSpinTarget()) {
            view.enableButtons(false);
            view.enableVerifyPositionButton(false);
        } else {
            view.enableButtons(true);
            if (data.screwPose() == null) {
                view.setButtonStyleAsTeach();
                view.enableVerifyPositionButton(false);
            } else {
                view.setButtonStyleAsReteach();
                view.enableVerifyPositionButton(true);
            }
        }
    }

    private void updateBridgeConnectionStatus() {
        // Sets the warning from the provider's current state, because the listener only reports
        // changes made after registration.
        view.setNotConnectedWarningVisible(!bridgeConnectionStatusProvider.isConnected());
    }

    private void updateUseSpinTargetCheckBox() {
        // Syncs the checkbox with the stored flag, which defaults to false.
        view.setSpinTargetEnabled(data.useSpinTarget());
    }

}
