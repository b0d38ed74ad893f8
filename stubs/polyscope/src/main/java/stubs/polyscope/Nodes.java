// Stand-in of PolyScope (the host): the program nodes (URCap nodes and PolyScope's builtin nodes with their
// configurations) and the ProgramNodeFactory that makes them.
package stubs.polyscope;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.builtin.*;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.assignmentnode.AssignmentNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.assignmentnode.AssignmentNodeConfigFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.assignmentnode.ExpressionAssignmentNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.directionnode.DirectionAxis;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.directionnode.DirectionNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.directionnode.DirectionNodeConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveJMoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveLMoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.MoveNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder.MoveJConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder.MoveLConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.movenode.builder.MoveNodeConfigBuilders;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.untilnode.BlendParameters;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.untilnode.DistanceUntilNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.untilnode.UntilNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.untilnode.UntilNodeConfigFactory;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.MotionParameters;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.SharedMotionParameters;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.VariablePositionWaypointNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.WaypointNodeConfig;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.WaypointNodeConfigFactory;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.validation.ErrorHandler;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.variable.Variable;

import javax.swing.JPanel;
import java.util.Locale;

/** Makes URCap nodes of this URCap's registered services only, and PolyScope's builtin nodes. */
final class Nodes implements ProgramNodeFactory {

    private final Host host;

    Nodes(Host host) {
        this.host = host;
    }

    /** A registered program node service: its configuration, its one view and the contribution its view shows. */
    static final class Service implements ContributionConfiguration, ContributionProvider<ProgramNodeContribution> {
        final SwingProgramNodeService<?, ?> service;
        String title;
        boolean childrenAllowed;
        boolean userInsertable = true;
        double displayOrderId = Double.MAX_VALUE;
        SwingProgramNodeView<?> view;
        final JPanel panel = new JPanel();
        ProgramNodeContribution shown;

        Service(SwingProgramNodeService<?, ?> service, Locale locale) {
            this.service = service;
            service.configureContribution(this);
            title = service.getTitle(locale);
        }

        public void setChildrenAllowed(boolean childrenAllowed) { this.childrenAllowed = childrenAllowed; }

        public void setUserInsertable(boolean userInsertable) { this.userInsertable = userInsertable; }

        public void setDisplayOrderId(double displayOrderId) { this.displayOrderId = displayOrderId; }

        public ProgramNodeContribution get() { return shown; }
    }

    /** A program node, made with its tree node. */
    abstract static class Node implements ProgramNode {
        final Host host;
        final Tree tree;

        Node(Host host) {
            this.host = host;
            tree = new Tree(host, this);
        }

        abstract String text();

        boolean defined() { return true; }

        boolean childrenAllowed() { return true; }

        void script(Script writer) { writer.writeChildren(); }
    }

    static final class URCapNode extends Node implements URCapProgramNode {
        final Service service;
        ProgramNodeContribution contribution;

        URCapNode(Host host, Service service) {
            super(host);
            this.service = service;
        }

        String text() { return contribution.getTitle(); }

        boolean defined() { return contribution.isDefined(); }

        boolean childrenAllowed() { return service.childrenAllowed; }

        void script(Script writer) { contribution.generateScript(writer); }

        public boolean canGetAs(Class<?> type) { return type.isInstance(contribution); }

        public <T> T getAs(Class<T> type) { return type.cast(contribution); }
    }

    @Override
    public URCapProgramNode createURCapProgramNode(Class<? extends SwingProgramNodeService<?, ?>> serviceClass) {
        for (Service service : host.services) {
            if (service.service.getClass() == serviceClass) {
                return host.create(service);
            }
        }
        throw new IllegalArgumentException(serviceClass.getName() + " is not a service registered by this URCap");
    }

    /** Calls createView once per service, then createNode with a fresh DataModel. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static ProgramNodeContribution createNode(Service service, Api api) {
        if (service.view == null) {
            service.view = service.service.createView(api);
            ((SwingProgramNodeView) service.view).buildUI(service.panel, service);
        }
        // Every node is made as a NEW node with an empty MapDataModel. PolyScope instead passes
        // LOAD or PASTE, with the node's stored data model, when a program is loaded or a node is
        // pasted.
        return ((SwingProgramNodeService) service.service).createNode(api, service.view, new MapDataModel(),
                () -> CreationContext.NodeCreationType.NEW);
    }

    record AssignmentConfig(Variable variable, Expression expression) implements ExpressionAssignmentNodeConfig {
    }

    static final class Assignment extends Node implements AssignmentNode {
        AssignmentConfig config;

        Assignment(Host host) { super(host); }

        public AssignmentNodeConfigFactory getConfigFactory() { return AssignmentConfig::new; }

        public void setConfig(AssignmentNodeConfig config) { this.config = (AssignmentConfig) config; host.changed(); }

        String text() {
            return config == null ? "Assignment" : config.variable.getDisplayName() + ":=" + config.expression;
        }

        boolean defined() { return config != null && !config.expression.toString().isEmpty(); }

        boolean childrenAllowed() { return false; }

        void script(Script writer) {
            if (config != null) {
                writer.assign(config.variable, config.expression.toString());
            }
        }
    }

    static final class Comment extends Node implements CommentNode {
        String comment = "";

        Comment(Host host) { super(host); }

        public void setComment(String comment) { this.comment = comment; host.changed(); }

        String text() { return "Comment: " + comment; }

        boolean childrenAllowed() { return false; }

        void script(Script writer) { writer.appendLine("# " + comment); }
    }

    /** A direction configuration is its own builder. */
    record DirectionConfig(Feature feature, DirectionAxis.Axis axis) implements DirectionNodeConfig, DirectionNodeConfigBuilder {
        public DirectionNodeConfigBuilder setFeature(Feature feature) { return new DirectionConfig(feature, axis); }

        public DirectionNodeConfigBuilder setDirection(DirectionAxis.Axis axis) { return new DirectionConfig(feature, axis); }

        public DirectionNodeConfig build() { return this; }
    }

    static final class Direction extends Node implements DirectionNode {
        DirectionConfig config;

        Direction(Host host) { super(host); }

        public DirectionNodeConfigBuilder createConfigBuilder() { return new DirectionConfig(null, null); }

        public void setConfig(DirectionNodeConfig config) { this.config = (DirectionConfig) config; host.changed(); }

        String text() { return config == null ? "Direction" : "Direction: " + config.feature + " " + config.axis; }

        boolean defined() { return config != null && config.feature != null && config.axis != null; }

        /** A move along the axis of the feature until the first Until node's distance, then the Until nodes. */
        void script(Script writer) {
            // Only the first Until child that has a configuration counts, and the robot goes to
            // the offset pose in one movej or movel. PolyScope's Direction node moves along the
            // direction until the first of its Until conditions is met.
            Until until = tree.children.stream().map(t -> t.node).filter(n -> n instanceof Until)
                    .map(n -> (Until) n).filter(u -> u.config != null).findFirst().orElse(null);
            if (defined() && until != null) {
                String name = config.axis.name();
                double[] offset = new double[6];
                offset[name.charAt(0) - 'X'] = (name.endsWith("MINUS") ? -1 : 1) * until.config.distance.getAs(Length.Unit.M);
                String from = config.feature == host.api.tool ? "pose_trans" : "pose_add";
                writer.appendLine(Move.kind(tree) + "(" + from + "(get_actual_tcp_pose(), " + Values.format(offset, "p") + "))");
            }
            writer.writeChildren();
        }
    }

    static final class Folder extends Node implements FolderNode {
        String name = "";
        boolean hidden;

        Folder(Host host) { super(host); }

        public void setName(String name) { this.name = name; host.changed(); }

        public void setSubtreeHidden(boolean hidden) { this.hidden = hidden; host.changed(); }

        String text() { return "Folder: " + name; }
    }

    static final class Halt extends Node implements HaltNode {
        Halt(Host host) { super(host); }

        String text() { return "Halt"; }

        boolean childrenAllowed() { return false; }

        void script(Script writer) { writer.appendLine("halt()"); }
    }

    record MoveJ() implements MoveJMoveNodeConfig {
    }

    record MoveL() implements MoveLMoveNodeConfig {
    }

    static final class Move extends Node implements MoveNode {
        MoveNodeConfig config = new MoveJ();

        Move(Host host) { super(host); }

        public MoveNodeConfigBuilders getConfigBuilders() {
            return new MoveNodeConfigBuilders() {
                public MoveJConfigBuilder createMoveJConfigBuilder() { return MoveJ::new; }

                public MoveLConfigBuilder createMoveLConfigBuilder() { return MoveL::new; }
            };
        }

        public void setConfig(MoveNodeConfig config) { this.config = config; host.changed(); }

        String text() { return config instanceof MoveL ? "MoveL" : "MoveJ"; }

        /** The URScript move of the Move node above the tree node. */
        static String kind(Tree tree) {
            Tree parent = tree.parent;
            return parent != null && parent.node instanceof Move && ((Move) parent.node).config instanceof MoveL ? "movel" : "movej";
        }
    }

    static final class Popup extends Node implements PopupNode {
        Type type = Type.WARNING;
        String message;

        Popup(Host host) { super(host); }

        public void setType(Type type) { this.type = type; host.changed(); }

        public void setMessage(String message) { this.message = message; host.changed(); }

        String text() { return "Popup: " + message; }

        boolean defined() { return message != null; }

        boolean childrenAllowed() { return false; }

        void script(Script writer) {
            // A MESSAGE popup gets the title Warning here, while PolyScope titles it Message.
            String title = type == Type.ERROR ? "Error" : "Warning";
            writer.appendLine("popup(" + Script.quote(message) + ", \"" + title + "\", " + (type == Type.WARNING ? "True" : "False")
                    + ", " + (type == Type.ERROR ? "True" : "False") + ", blocking=True)");
        }
    }

    record DistanceConfig(Length distance, ErrorHandler errorHandler, BlendParameters blend) implements DistanceUntilNodeConfig {
    }

    static final class Until extends Node implements UntilNode {
        DistanceConfig config;

        Until(Host host) { super(host); }

        public UntilNodeConfigFactory getConfigFactory() {
            return new UntilNodeConfigFactory() {
                public BlendParameters createNoBlendParameters() {
                    return new BlendParameters() { };
                }

                public DistanceUntilNodeConfig createDistanceConfig(Length distance, ErrorHandler errorHandler, BlendParameters blend) {
                    return new DistanceConfig(distance, errorHandler, blend);
                }
            };
        }

        public void setConfig(UntilNodeConfig config) { this.config = (DistanceConfig) config; host.changed(); }

        String text() {
            boolean metric = host.units() == UnitType.METRIC;
            return config == null ? "Until" : String.format(Locale.ROOT, "Until: distance %.1f %s",
                    config.distance.getAs(metric ? Length.Unit.MM : Length.Unit.IN), metric ? "mm" : "in");
        }

        boolean defined() { return config != null; }
    }

    record VariableWaypoint(Variable variable,
                            com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.BlendParameters blend,
                            MotionParameters motion) implements VariablePositionWaypointNodeConfig {
    }

    static final class Waypoint extends Node implements WaypointNode {
        VariableWaypoint config;

        Waypoint(Host host) { super(host); }

        public WaypointNodeConfigFactory getConfigFactory() {
            return new WaypointNodeConfigFactory() {
                public com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.BlendParameters createNoBlendParameters() {
                    return new com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.BlendParameters() { };
                }

                public SharedMotionParameters createSharedMotionParameters() {
                    return new SharedMotionParameters() { };
                }

                public VariablePositionWaypointNodeConfig createVariablePositionConfig(Variable variable,
                        com.ur.urcap.api.domain.program.nodes.builtin.configurations.waypointnode.BlendParameters blend,
                        MotionParameters motion) {
                    return new VariableWaypoint(variable, blend, motion);
                }
            };
        }

        public void setConfig(WaypointNodeConfig config) { this.config = (VariableWaypoint) config; host.changed(); }

        String text() { return config == null ? "Waypoint" : "Waypoint: " + config.variable.getDisplayName(); }

        boolean defined() { return config != null; }

        boolean childrenAllowed() { return false; }

        void script(Script writer) {
            if (config != null) {
                writer.appendLine(Move.kind(tree) + "(" + writer.getResolvedVariableName(config.variable) + ")");
            }
        }
    }

    @Override
    public AssignmentNode createAssignmentNode() { return new Assignment(host); }

    @Override
    public CommentNode createCommentNode() { return new Comment(host); }

    /** A Direction node comes with an Until node as its first child. */
    @Override
    public DirectionNode createDirectionNode() {
        Direction direction = new Direction(host);
        Until until = new Until(host);
        until.tree.parent = direction.tree;
        direction.tree.children.add(until.tree);
        return direction;
    }

    @Override
    public FolderNode createFolderNode() { return new Folder(host); }

    @Override
    public HaltNode createHaltNode() { return new Halt(host); }

    @Override
    public MoveNode createMoveNodeNoTemplate() { return new Move(host); }

    @Override
    public PopupNode createPopupNode() { return new Popup(host); }

    @Override
    public WaypointNode createWaypointNode() { return new Waypoint(host); }

    /** PolyScope's Screwdriving node: its children run while screwing. */
    static final class Screwdriving extends Node implements ScrewdrivingNode {
        /**
         * Writes only its children, with no screwdriving command of its own. PolyScope's
         * Screwdriving node runs the screwdriver while its children run.
         */
        Screwdriving(Host host) { super(host); }

        String text() { return "Screwdriving"; }
    }

    @Override
    public ScrewdrivingNode createScrewdrivingNode() { return new Screwdriving(host); }
}
