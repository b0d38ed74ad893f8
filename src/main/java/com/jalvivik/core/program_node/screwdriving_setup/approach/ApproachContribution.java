/*
 * Program node that fills its own subtree when it is newly created. The subtree holds an
 * assignment that stores the program start pose in a global variable, followed by a safe approach
 * folder built by NodeFactory with the above-start-pose variable. Nodes that are loaded or pasted
 * skip this step and keep the children they already have. At run time the node writes only its
 * children's script, so all of its behavior comes from that subtree. ApproachData supplies both
 * variables, reusing them by display name or creating them.
 */
package com.jalvivik.core.program_node.screwdriving_setup.approach;

import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.api.NodeFactory;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.logging.SpinLog;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.builtin.AssignmentNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.assignmentnode.ExpressionAssignmentNodeConfig;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.expression.ExpressionBuilder;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;

import org.jetbrains.annotations.NotNull;

public class ApproachContribution implements ProgramNodeContribution{
  @NotNull private final String nodeTitle;
  @NotNull private final ProgramModel programModel;
  @NotNull private final ExpressionBuilder expressionBuilder;
  @NotNull private final ApproachData data;

  /**
   * All fields are assigned before buildSubTree runs, because building the subtree reads
   * programModel, expressionBuilder and data.
   */
  ApproachContribution(@NotNull ExtendedProgramAPIProvider apiProvider, @NotNull ApproachData data, @NotNull CreationContext.NodeCreationType nodeCreationType) throws
      TreeStructureException {
    TextResource textResource = apiProvider.getTextResource();
    nodeTitle = textResource.load(ApproachText.APPROACH);
    programModel = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel();
    expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
    this.data = data;
    // Only NEW nodes build children; loaded or pasted nodes already carry them in the tree, and
    // building again would add a second copy.
    if(nodeCreationType == CreationContext.NodeCreationType.NEW){
      buildSubTree(apiProvider, this);
    }
  }

  private void buildSubTree(@NotNull ExtendedProgramAPIProvider apiProvider,
      @NotNull ApproachContribution contribution) throws TreeStructureException {
    // Children added to this root appear under the node in the program tree. The assignment is
    // added before the folder, so it runs first.
    TreeNode rootNode = apiProvider.getProgramAPIProvider().getProgramAPI()
        .getProgramModel().getRootTreeNode(contribution);
    rootNode.addChild(createScrewProgramStartPoseNode());
    NodeFactory.addSafeApproachFolder(rootNode, apiProvider.getProgramAPIProvider().getProgramAPI(), data.aboveProgramStartPoseVariable());
  }

  private @NotNull AssignmentNode createScrewProgramStartPoseNode() {
    AssignmentNode assignmentNode = programModel.getProgramNodeFactory().createAssignmentNode();
    // The config assigns the expression's result to program_start_p, which ApproachData finds or
    // creates.
    ExpressionAssignmentNodeConfig config = assignmentNode.getConfigFactory().createExpressionConfig(data.screwProgramStartPoseVariable(), createExpression());
    assignmentNode.setConfig(config);

    return assignmentNode;
  }

  private @NotNull Expression createExpression(){
    try {
      // The expression calls the URScript function program_start_pose with the MultiInstall prefix
      // in front. InvalidExpressionException is checked, so it is rethrown unchecked.
      expressionBuilder.append(MultiInstall.urscriptPrefix() + "program_start_pose()");
      return expressionBuilder.build();
    } catch (InvalidExpressionException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void openView() {
    // nothing to do here
  }

  @Override
  public void closeView() {
    // nothing to do here
  }

  @Override
  public String getTitle() {
    return nodeTitle;
  }

  @Override
  public boolean isDefined() {
    return true;
  }

  @Override
  public void generateScript(ScriptWriter writer) {
    SpinLog.print("Generating script for approach");
    // Emits only the script of the child nodes, in tree order, with no script of its own.
    writer.writeChildren();
  }

}
