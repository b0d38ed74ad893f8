/*
 * Program node that writes the fault branch of an if/elif chain into the URScript program. When it
 * is created as a new node, the constructor fills its own subtree with default children, in this
 * order: an abort-flag assignment (only in multi-install mode), an assignment of
 * program_messages() to the spin message variable, a comment with the handle-error text, and a
 * halt node. Nodes that are loaded or copied keep the children they already have. At script time
 * it writes an elif testing result_evaluation == 0, then sync(), the children and a closing end.
 * This only forms valid URScript after an if opened by earlier generated code.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.on_Fault;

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
import com.ur.urcap.api.domain.variable.Variable;

import org.jetbrains.annotations.NotNull;

/**
 * OnFault Contribution
 * **/

public class OnFaultContribution implements ProgramNodeContribution {
  @NotNull
  private final TextResource textResource;

  @NotNull
  private final String nodeTitle;

  OnFaultContribution(
      @NotNull final ExtendedProgramAPIProvider apiProvider,
      @NotNull final CreationContext.NodeCreationType nodeCreationType
  ) {
    this.textResource = apiProvider.getTextResource();
    // The title is resolved once at construction and reused by every getTitle call.
    this.nodeTitle = apiProvider.getTextResource().load(OnFaultText.ON_FAULT);
    // only newly created nodes get their default children
    if (nodeCreationType == CreationContext.NodeCreationType.NEW){
      // `this` is passed out while the constructor is still running; both fields are already
      // assigned by this point, so the tree lookup can use the contribution safely.
      buildSubTree(apiProvider, this, this.textResource);
    }
  }

  private static void buildSubTree(
      @NotNull final ExtendedProgramAPIProvider apiProvider,
      @NotNull final OnFaultContribution contribution,
      @NotNull final TextResource textResource
  ) {
    // The root tree node of this contribution is the node's own subtree, so the default children
    // become children of the on-fault node.
    final TreeNode rootNode = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getRootTreeNode(contribution);
    final ProgramNodeFactory programNodeFactory = apiProvider.getProgramAPIProvider().getProgramAPI().getProgramModel().getProgramNodeFactory();
    final Variable spin_message = NodeFactory.get_spin_message(apiProvider.getProgramAPIProvider().getProgramAPI());

    final ExpressionBuilder expressionBuilder = apiProvider.getProgramAPIProvider().getProgramAPI().getValueFactoryProvider().createExpressionBuilder();
    Expression programMessagesExpression;

    try {
      // The URScript prefix keeps the call aimed at the prefixed program_messages() function of
      // this installation. A failure is logged and rethrown unchecked, which stops node
      // construction.
      programMessagesExpression = expressionBuilder.append(MultiInstall.urscriptPrefix() + "program_messages()").build();
    } catch (final Exception e) {
      SpinLog.print("Cannot create expression: " + e.getMessage());
      throw new RuntimeException(e);
    }

    try {

      // The abort flag is assigned before the message and halt steps, and only when several
      // installations are present.
      if (MultiInstall.isMultiInstall()) {
        // assign the abort flag
        NodeFactory.addAbortFlagAssignmentNode(
            apiProvider.getProgramAPIProvider().getProgramAPI(),
            rootNode,
            programNodeFactory
        );
      }

      // assign program_messages() to spin_message
      NodeFactory.addAssignmentNode(
        rootNode,
        programNodeFactory,
        spin_message,
        programMessagesExpression
      );

      // handle error comment node
      NodeFactory.addCommentNode(
            rootNode,
            programNodeFactory,
            textResource.load(OnFaultText.HANDLE_ERROR_TEXT)
      );

      // spin halt node
      NodeFactory.addHaltNode(
            rootNode,
            programNodeFactory
      );

    } catch (TreeStructureException | InvalidExpressionException e) {
      // Any tree or expression failure is logged and rethrown unchecked, so node creation does not
      // finish silently with only part of its children.
      SpinLog.print("Cannot add child nodes to onFault node: " + e.getMessage());
      throw new RuntimeException(e);
    }
  }

  @Override
  public void openView() {
    // needed for this implementation
  }

  @Override
  public void closeView() {
    // needed for this implementation
  }

  @Override
  public String getTitle() {
    return this.nodeTitle;
  }

  @Override
  public boolean isDefined() {
    // Always defined, because the node's content comes from its children and it has no settings of
    // its own.
    return true;
  }


  @Override
  public void generateScript(final ScriptWriter writer) {
    // This line continues an if chain written by earlier code; the branch is taken when the
    // prefixed result_evaluation variable equals 0.
    writer.appendLine("elif (" + MultiInstall.urscriptPrefix() + "result_evaluation == 0):");
    // Indented as the first statement of the branch, so it runs before any child statements.
    writer.appendLine("  sync()");
    writer.writeChildren();
    writer.appendLine("end");
  }
}
