/*
 * Program node contribution for a screwdriving setup, with the settings kept in
 * ScrewdrivingSetupData and edited through ScrewdrivingSetupView. A newly created node stores the
 * spin-target variable and builds a locked sequence of five child nodes: approach, drive screw,
 * OK, not OK and fault. Opening the view refreshes the selectors, buttons and warnings, then
 * subscribes to data changes and bridge connection events, and closing the view removes both
 * subscriptions. Script generation hands the data to the drive-screw nodes, may assign the taught
 * pose to the spin target, declares two globals and then writes the children. Turning the spin
 * target on or off inserts or removes an assignment node in front of the children.
 */
package com.jalvivik.core.program_node.screwdriving_setup;

import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusListener;
import com.jalvivik.bridge_communication.bridge_connection.BridgeConnectionStatusProvider;
import com.jalvivik.core.installation_node.InstallationContribution;
import com.jalvivik.core.program_node.screwdriving_setup.approach.ApproachService;
import com.jalvivik.core.program_node.screwdriving_setup.drive_screw.DriveScrewInterface;
import com.jalvivik.core.program_node.screwdriving_setup.drive_screw.DriveScrewService;
import com.jalvivik.core.program_node.screwdriving_setup.on_Fault.OnFaultService;
import com.jalvivik.core.program_node.screwdriving_setup.on_OK.OnOkService;
import com.jalvivik.core.program_node.screwdriving_setup.on_not_OK.OnNotOkService;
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

    private @NotNull final ScrewdrivingSetupView view;
    private @NotNull final ScrewdrivingSetupData data;
    private @NotNull final ProgramModel programModel;
    private @NotNull final ExpressionBuilder expressionBuilder;
    private @NotNull final UndoRedoManager undoRedoManager;
    private @NotNull final RobotMovement robotMovement;
    private @NotNull final UserInteraction userInteraction;
    private @NotNull final String nodeTitle;
    
    private @NotNull final BridgeConnectionStatusProvider bridgeConnectionStatusProvider;
    private @NotNull final BridgeConnectionStatusListener bridgeConnectionStatusListener;

    private @NotNull final ExtendedProgramAPIProvider apiProvider;

    /**
     * Only NEW creation saves the spin-target variable and builds the children; for any other
     * creation type the constructor leaves the tree and data untouched.
     */
    ScrewdrivingSetupContribution(@NotNull ScrewdrivingSetupView view,
                                  @NotNull ScrewdrivingSetupData data,
                                  @NotNull ExtendedProgramAPIProvider apiProvider,
                                  @NotNull CreationContext.NodeCreationType creationType)
            throws TreeStructureException {
        

        this.apiProvider = apiProvider;
        this.view = view;
        this.data = data;
        this.programModel = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel();
        this.expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
        this.undoRedoManager = apiProvider.getProgramAPIProvider().getProgramAPI().getUndoRedoManager();
        this.robotMovement = apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction().getRobotMovement();
        this.userInteraction = apiProvider.getProgramAPIProvider().getUserInterfaceAPI().getUserInteraction();
        // The title prefix from MultiInstall is joined directly to the localized setup text, and
        // getTitle may append the program name.
        this.nodeTitle = MultiInstall.prefix() + apiProvider.getTextResource().load(ScrewdrivingSetupText.SCREWDRIVING_SETUP);
        
        // Requires the installation node of type InstallationContribution, whose provider reports
        // whether the bridge is connected.
        this.bridgeConnectionStatusProvider = apiProvider.getProgramAPIProvider().getProgramAPI().getInstallationNode(InstallationContribution.class).getBridgeConnectionStatusProvider();
        // The listener is created once so that closeView can unregister the same instance that
        // openView registered.
        this.bridgeConnectionStatusListener = createBridgeConnectionStatusListener(view);
        if (creationType == CreationContext.NodeCreationType.NEW) {
            Variable spin_target = NodeFactory.get_spin_target(apiProvider.getProgramAPIProvider().getProgramAPI());
            data.saveSpinTargetVariable(spin_target);
            buildSubTree();
        }

    }

    private static @NotNull BridgeConnectionStatusListener createBridgeConnectionStatusListener(@NotNull ScrewdrivingSetupView view) {
        return new BridgeConnectionStatusListener() {
            @Override
            public void onConnected(@NotNull BridgeInfo bridgeInfo) {
                view.setNotConnectedWarningVisible(false);
            }

            @Override
            public void onDisconnected() {
                view.setNotConnectedWarningVisible(true);
            }
        };
    }

    /**
     * addChild order is execution order, so the drive-screw node runs after approach. Locking the
     * sequence stops users reordering it, which keeps addSpinTargetNode and removeSpinTargetNode
     * working at index 0.
     */
    private void buildSubTree() throws TreeStructureException {
        TreeNode rootTreeNode = programModel.getRootTreeNode(this);
        ProgramNodeFactory programNodeFactory = programModel.getProgramNodeFactory();

        rootTreeNode.addChild(programNodeFactory.createURCapProgramNode(ApproachService.class));
        rootTreeNode.addChild(programNodeFactory.createURCapProgramNode(DriveScrewService.class));
        rootTreeNode.addChild(programNodeFactory.createURCapProgramNode(OnOkService.class));
        rootTreeNode.addChild(programNodeFactory.createURCapProgramNode(OnNotOkService.class));
        rootTreeNode.addChild(programNodeFactory.createURCapProgramNode(OnFaultService.class));
        
        rootTreeNode.setChildSequenceLocked(true);
    }



    /// ***             Contribution Object Life Cycle        ***
    /// =========================================================

    @Override
    public void openView() {
        // The view is filled from current data before the callbacks are registered, so the first
        // update does not depend on a change event.
        updateSelectors();
        updateTeachAndVerifyButtons();
        updateBridgeConnectionStatus();
        updateUseSpinTargetCheckBox();
        data.setOnProgramDataChangedCallback(this::updateSelectors);
        bridgeConnectionStatusProvider.registerListener(bridgeConnectionStatusListener);
    }

    @Override
    public void closeView() {
        // Mirrors openView, so callbacks do not reach this view while it is closed.
        data.clearOnProgramsDataChangedCallback();
        bridgeConnectionStatusProvider.unregisterListener(bridgeConnectionStatusListener);
    }


    /// ***                 Contribution Readable Title             ***
    /// =========================================================

    @Override
    public @NotNull String getTitle() {
        Program selectedProgram = data.selectedProgram();
        // Without a selected program only the base title is shown; with a program named "M6" it
        // becomes nodeTitle + ": M6".
        return selectedProgram == null ? nodeTitle : nodeTitle + ": " + selectedProgram.name();
    }



    /// ***               Contribution Completeness              ***
    /// ========================================================

    @Override
    public boolean isDefined() {
        return data.isValid();
    }

    
    
    /// ***                 Generate Program Code into Script       ***
    /// =========================================================

    @Override
    public void generateScript(@NotNull ScriptWriter writer) {
    
        SpinLog.print("ScrewdrivingSetupContribution.generateScript");

        // Done first so every DriveScrewInterface child holds the current data when writeChildren
        // makes it generate script.
        configureSubTree();
        
        // When the spin target is not used, the taught screw pose is written into spin_target
        // here; it must have been taught, or requireNonNull throws.
        if (! data.useSpinTarget()) {
            SpinLog.print("ScrewdrivingSetupContribution.generateScript: !data.useSpinTarget()");
            String screw_pose = ScriptUtil.toScript(Objects.requireNonNull(data.screwPose())) ;
            Variable spin_target = NodeFactory.get_spin_target(apiProvider.getProgramAPIProvider().getProgramAPI() );
            writer.assign(spin_target,screw_pose);
        }
        
        Program selected_program = Objects.requireNonNull(data.selectedProgram());
        // Offset of the start depth from the reference depth in metres; a 15 mm start with a 10 mm
        // reference gives about 0.005, give or take floating-point rounding.
        double start_depth_offset_m = selected_program.start_depth().getAs(Length.Unit.M) - selected_program.reference_depth().getAs(Length.Unit.M);
        double inital_safety_shield_position_mm = selected_program.inital_safety_shield_position().getAs(Length.Unit.MM);
        
        // Both globals are named with the MultiInstall script prefix, and they are declared before
        // the children's script.
        writer.appendLine("global " + MultiInstall.urscriptPrefix() + "inital_safety_shield_position_mm =" + inital_safety_shield_position_mm);
        writer.appendLine("global " + MultiInstall.urscriptPrefix() + "start_offset = " + start_depth_offset_m);

        // Children are written only after the spin target and the globals, so the child script can
        // use them.
        writer.writeChildren();
    }

    /**
     * The visitor is built for DriveScrewInterface, and for each node it hands over, the lambda
     * stores this node's data object.
     */
    private void configureSubTree() {
        
        programModel.getRootTreeNode(this).traverse(
                new VisitURCapNodeAs<>(DriveScrewInterface.class, (node, id, depth) -> {
                    node.setData(data);
                })
        );
        
    }



    /// ***                 Interactions with View               ***
    /// ========================================================

    void setSpinTargetEnabled(boolean enable) {
        // Flag and tree change are recorded as one undo step, so undo restores both together.
        undoRedoManager.recordChanges(() -> {
            data.setUseSpinTarget(enable);
            enableSpinTargetInProgramTree(enable);
        });
    }

    /**
     * A new group always clears the program selection; a null group lists every program, and any
     * other group lists only that group's programs.
     */
    void setSelectedGroup(@Nullable Group group) {
        data.setSelectedGroup(group);
        data.clearSelectedProgram();

        Set<Program> availablePrograms = group == null ? data.getPrograms() : data.getPrograms(group.programs());
        view.setPrograms(availablePrograms);
        view.selectProgram(null);
        // Here the no-programs warning shows whenever the list is empty, unlike updateSelectors,
        // which also requires some groups to exist.
        view.setNoProgramsWarningVisible(availablePrograms.isEmpty());
        view.enableProgramSelector(!availablePrograms.isEmpty());
    }

    void setSelectedProgram(@NotNull Program program) {
        data.setSelectedProgram(program);
    }

    void getUserDefinedRobotPosition(@NotNull RobotPositionCallback2 callback) {
        userInteraction.getUserDefinedRobotPosition(callback);
    }

    /**
     * The button style follows whether a pose is stored, matching the rule in
     * updateTeachAndVerifyButtons.
     */
    void setScrewPose(@NotNull Pose pose) {
        data.setScrewPose(pose);
        view.setButtonStyleAsReteach();
    }

    void removeScrewPose() {
        data.removeScrewPose();
        view.setButtonStyleAsTeach();
    }

    void moveToScrew() {
        Pose screwPose = data.screwPose();
        // The assert only runs with assertions enabled; otherwise a null pose is passed straight
        // to requestUserToMoveRobot.
        assert screwPose != null;
        robotMovement.requestUserToMoveRobot(screwPose, new DoNothingMovementCallback());
    }



    /// ***                 Add or Remove: Spin Target Node             ***
    /// ============================================================

    private void enableSpinTargetInProgramTree(boolean enable) {
        try {
            if (enable) addSpinTargetNode();
            else removeSpinTargetNode();
        } catch (TreeStructureException e) {
            // TreeStructureException is checked, so it is wrapped to fit inside the undo-redo
            // lambda.
            throw new RuntimeException(e);
        }
    }

    private void addSpinTargetNode() throws TreeStructureException {
        TreeNode rootNode =  programModel.getRootTreeNode(this);
        // Assumes at least one child, which holds after buildSubTree; the new node goes first,
        // where removeSpinTargetNode expects it.
        TreeNode child = rootNode.getChildren().get(0);
        rootNode.insertChildBefore(child, createSpinTargetNode());
    }

    /**
     * Assigns an empty expression to spin_target, leaving the value for the user to fill in the
     * program tree.
     */
    private @NotNull AssignmentNode createSpinTargetNode() {
        AssignmentNode assignmentNode = programModel.getProgramNodeFactory().createAssignmentNode();
        ExpressionAssignmentNodeConfig config = assignmentNode.getConfigFactory()
                .createExpressionConfig(
                        NodeFactory.get_spin_target(apiProvider.getProgramAPIProvider().getProgramAPI()),
                        createEmptyExpression()
                );
        assignmentNode.setConfig(config);
        return assignmentNode;
    }

    private @NotNull Expression createEmptyExpression() {
        try {
            // The builder is never appended to in this class, so it produces an empty expression.
            return expressionBuilder.build();
        } catch (InvalidExpressionException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Removes whatever is first without checking, apart from the assert, so it relies on
     * addSpinTargetNode having put the assignment there.
     */
    private void removeSpinTargetNode() throws TreeStructureException {
        TreeNode rootNode =  programModel.getRootTreeNode(this);
        TreeNode child = rootNode.getChildren().get(0);
        assert child.getProgramNode() instanceof AssignmentNode;
        rootNode.removeChild(child);
    }



    /// ***                 User Interface Update             ***
    /// ======================================================

    private void updateSelectors() {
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
        // The no-programs warning is suppressed when there are no groups, because the no-parts
        // warning already covers that case.
        view.setNoProgramsWarningVisible(!availableParts.isEmpty() && availablePrograms.isEmpty());
    }

    private void updateTeachAndVerifyButtons() {
        // With the spin target in use, the pose comes from the spin_target assignment, so teach
        // and verify are both disabled.
        if (data.useSpinTarget()) {
            view.enableButtons(false);
            view.enableVerifyPositionButton(false);
        } else {
            view.enableButtons(true);
            // Without a stored pose there is nothing to move to, so verify stays off until a pose
            // is taught.
            if (data.screwPose() == null) {
                view.setButtonStyleAsTeach();
                view.enableVerifyPositionButton(false);
            }
            else {
                view.setButtonStyleAsReteach();
                view.enableVerifyPositionButton(true);
            }
        }
    }
    
    private void updateBridgeConnectionStatus() {
        // Sets the warning from the current state on open, because the listener only reports later
        // changes.
        view.setNotConnectedWarningVisible(!bridgeConnectionStatusProvider.isConnected());
    }

    private void updateUseSpinTargetCheckBox() {
        view.setSpinTargetEnabled(data.useSpinTarget());
    }




}
