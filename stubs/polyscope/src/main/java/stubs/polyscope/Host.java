// Stand-in of PolyScope (the host): the robot's user interface without its window - the URCap's services, the
// installation, the toolbar, the program tree and its script, the robot's pose and IOs.
package stubs.polyscope;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Mass;

import javax.swing.Icon;
import javax.swing.JPanel;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * PolyScope's model, usable headless: at construction it configures every service, creates the installation nodes
 * (DataModel loaded from the settings, createView, createInstallationNode, buildUI) and the toolbars. Settings keys:
 * {@code locale} (e.g. en), {@code units} (METRIC or IMPERIAL), {@code version} (PolyScope's, e.g. 5.12.0); every
 * other key is an installation DataModel value.
 */
public final class Host {

    private static final Set<String> HOST_KEYS = Set.of("locale", "units", "version");

    /** An installation node: its title, contribution, screen and DataModel. */
    public record Installed(String title, InstallationNodeContribution contribution, JPanel panel, MapDataModel model) {
    }

    /** A toolbar contribution: its button's icon, its panel and the height it asked for (0: its own). */
    public record Toolbar(Icon icon, SwingToolbarContribution contribution, JPanel panel, int height) {
    }

    /** A digital input or output of the robot. */
    public final class Io implements DigitalIO {
        private final String name;
        private final boolean output;
        private volatile boolean value;

        Io(String name, boolean output) {
            this.name = name;
            this.output = output;
        }

        public String getDefaultName() { return name; }

        public String getName() { return name; }

        /** Only an output can be set. */
        public boolean setValue(boolean value) {
            if (output && this.value != value) {
                this.value = value;
                changed();
            }
            return output;
        }

        public boolean getValue() { return value; }

        /** What the user does on the IO screen (also to an input, to simulate it). */
        public void toggle() {
            value = !value;
            changed();
        }
    }

    private final Locale locale;
    private final UnitType units;
    final int[] version;
    final Api api = new Api(this);
    final Values values = new Values();
    final Nodes nodes = new Nodes(this);
    final Interaction interaction = new Interaction(this);
    Operator operator = new SwingOperator();
    final List<Nodes.Service> services = new ArrayList<>();
    private final List<Installed> installation = new ArrayList<>();
    private final List<Toolbar> toolbars = new ArrayList<>();
    private final List<Io> ios = new ArrayList<>();
    private final Tree root = new Tree(this, null);
    private final Map<ProgramNodeContribution, Tree> trees = new IdentityHashMap<>();
    private final Deque<Nodes.URCapNode> creating = new ArrayDeque<>();
    private Object open;
    private Pose pose = Values.parsePose("p[0, 0, 0, 0, 0, 0]");
    private final JointPositions joints = new Values.Joints(new double[6]);
    private Runnable onChange = () -> { };

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Host(Felix felix, Properties settings) {
        locale = Locale.forLanguageTag(settings.getProperty("locale", "en"));
        units = UnitType.valueOf(settings.getProperty("units", "METRIC"));
        version = Arrays.stream(settings.getProperty("version", "5.12.0").split("\\.")).mapToInt(Integer::parseInt).toArray();
        for (String kind : List.of("digital_in", "config_in", "tool_in", "digital_out", "config_out", "tool_out")) {
            for (int i = 0; i < (kind.startsWith("tool") ? 2 : 8); i++) {
                ios.add(new Io(kind + "[" + i + "]", kind.endsWith("out")));
            }
        }
        for (SwingProgramNodeService<?, ?> service : felix.programServices) {
            services.add(new Nodes.Service(service, locale));
        }
        services.sort(Comparator.comparingDouble((Nodes.Service s) -> s.displayOrderId).thenComparing(s -> s.title));
        for (SwingInstallationNodeService service : felix.installationServices) {
            service.configureContribution(new ContributionConfiguration() { });
            MapDataModel model = new MapDataModel();
            settings.stringPropertyNames().stream().filter(k -> !HOST_KEYS.contains(k))
                    .forEach(k -> model.set(k, settings.getProperty(k)));
            SwingInstallationNodeView view = service.createView(api);
            CreationContext.NodeCreationType type = model.getKeys().isEmpty() ? CreationContext.NodeCreationType.NEW
                    : CreationContext.NodeCreationType.LOAD;
            InstallationNodeContribution contribution = service.createInstallationNode(api, view, model, () -> type);
            JPanel panel = new JPanel();
            view.buildUI(panel, contribution);
            installation.add(new Installed(service.getTitle(locale), contribution, panel, model));
        }
        for (SwingToolbarService service : felix.toolbarServices) {
            int[] height = new int[1];
            service.configureContribution(h -> height[0] = h);
            SwingToolbarContribution contribution = service.createToolbar(api);
            JPanel panel = new JPanel();
            contribution.buildUI(panel);
            toolbars.add(new Toolbar(service.getIcon(), contribution, panel, height[0]));
        }
    }

    /** Reads a settings file (key=value). */
    public static Properties load(Path file) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            settings.load(reader);
        }
        return settings;
    }

    /** Who answers keyboards, 'teach a position' and 'move the robot' from now on. */
    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    /** Called (on any thread) after the program tree, a node, an IO or the robot's pose changed. */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    void changed() {
        onChange.run();
    }

    public Locale locale() {
        return locale;
    }

    public UnitType units() {
        return units;
    }

    public List<Installed> installation() {
        return List.copyOf(installation);
    }

    /** The installation node whose contribution is of the type, or null (the API's getInstallationNode). */
    public <T> T installationNode(Class<T> type) {
        return installation.stream().map(Installed::contribution).filter(type::isInstance).map(type::cast)
                .findFirst().orElse(null);
    }

    public List<Toolbar> toolbars() {
        return List.copyOf(toolbars);
    }

    /** Shows an installation node's screen: the screen shown before is left first. */
    public JPanel open(Installed node) {
        leave();
        open = node;
        node.contribution().openView();
        return node.panel();
    }

    /** Shows a program node's screen (null for a builtin node, which has no URCap screen). */
    public JPanel select(Tree node) {
        leave();
        open = node;
        Nodes.Service service = node.node instanceof Nodes.URCapNode ? ((Nodes.URCapNode) node.node).service : null;
        if (service == null) {
            return null;
        }
        service.shown = node.contribution();
        node.contribution().openView();
        return service.panel;
    }

    /** Leaves the screen shown: its contribution's closeView. */
    public void leave() {
        if (open instanceof Installed) {
            ((Installed) open).contribution().closeView();
        } else if (open instanceof Tree && ((Tree) open).contribution() != null) {
            ((Tree) open).contribution().closeView();
        }
        open = null;
    }

    public void openToolbar(Toolbar toolbar) {
        toolbar.contribution().openView();
    }

    public void closeToolbar(Toolbar toolbar) {
        toolbar.contribution().closeView();
    }

    /** The titles of the nodes the user can insert, in display order. */
    public List<String> insertable() {
        return services.stream().filter(s -> s.userInsertable).map(s -> s.title).collect(Collectors.toList());
    }

    public Tree root() {
        return root;
    }

    /** The user types the expression of an Assignment node on its screen. */
    public void setExpression(Tree assignment, String expression) throws InvalidExpressionException {
        Nodes.Assignment node = (Nodes.Assignment) assignment.node;
        node.setConfig(new Nodes.AssignmentConfig(node.config.variable(), values.createExpressionBuilder().append(expression).build()));
    }

    /** The user inserts the node of that title at the end of the program. */
    public Tree insert(String title) throws TreeStructureException {
        return insert(root, title);
    }

    /** The user inserts the node of that title as the parent's last child; a locked child sequence is refused. */
    public Tree insert(Tree parent, String title) throws TreeStructureException {
        Nodes.Service service = services.stream().filter(s -> s.userInsertable && s.title.equals(title)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No insertable node is titled " + title));
        if (parent.locked) {
            throw new TreeStructureException("The children of " + parent.title() + " are locked");
        }
        if (!parent.childrenAllowed()) {
            throw new TreeStructureException(parent.title() + " cannot have children");
        }
        return parent.insert(parent.children.size(), create(service));
    }

    /** Creates a URCap node: the nodes its contribution adds while being created become its children. */
    Nodes.URCapNode create(Nodes.Service service) {
        Nodes.URCapNode node = new Nodes.URCapNode(this, service);
        creating.push(node);
        try {
            node.contribution = Nodes.createNode(service, api);
        } finally {
            creating.pop();
        }
        trees.put(node.contribution, node.tree);
        changed();
        return node;
    }

    /** The tree node of a contribution; while a contribution is being created, that of the node being created. */
    Tree treeOf(ProgramNodeContribution contribution) {
        Tree tree = trees.get(contribution);
        if (tree == null && !creating.isEmpty() && !trees.containsValue(creating.peek().tree)) {
            tree = creating.peek().tree;
            trees.put(contribution, tree);
        }
        if (tree == null) {
            throw new IllegalArgumentException("Not a contribution of a node in this program: " + contribution);
        }
        return tree;
    }

    /**
     * The robot program as PolyScope writes it: every installation node's script, the global variables that have an
     * initial value, then the program's nodes.
     */
    public String script() {
        List<String> undefined = new ArrayList<>();
        root.walk(node -> {
            if (!node.isDefined()) {
                undefined.add(node.title());
            }
        });
        if (!undefined.isEmpty()) {
            throw new IllegalStateException("The program has undefined nodes: " + String.join(", ", undefined));
        }
        Script script = new Script();
        installation.forEach(node -> node.contribution().generateScript(script));
        api.variables.stream().map(v -> (Api.Var) v).filter(v -> v.initialValue() != null)
                .forEach(v -> script.assign(v, v.initialValue().toString()));
        root.children.forEach(child -> script.write(child, 0));
        return script.toString();
    }

    /** The expression editor's function list: each function the URCaps added, as name(argument, ...). */
    public List<String> functions() {
        return api.functions.values().stream().map(f -> f.name() + "(" + String.join(", ", f.arguments()) + ")")
                .collect(Collectors.toList());
    }

    /**
     * The installation's TCP and payload screens: each TCP the URCaps added as "name [offset]" (mm, deg), each payload
     * as "name [mass, centre of gravity]" (kg, mm).
     */
    public List<String> tcpsAndPayloads() {
        List<String> rows = new ArrayList<>();
        api.tcps.values().forEach(t -> rows.add(t.name() + " " + shown(t.offset().toArray(Length.Unit.MM, Angle.Unit.DEG))));
        api.payloads.values().forEach(p -> rows.add(p.name() + " " + shown(p.mass().getAs(Mass.Unit.KG),
                p.centerOfGravity().getX(Length.Unit.MM), p.centerOfGravity().getY(Length.Unit.MM),
                p.centerOfGravity().getZ(Length.Unit.MM))));
        return rows;
    }

    private static String shown(double... values) {
        return Values.format(Arrays.stream(values).map(v -> Math.round(v * 1e6) / 1e6).toArray(), "");
    }

    public List<Io> ios() {
        return List.copyOf(ios);
    }

    /** The robot's current pose. */
    public Pose pose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
        changed();
    }

    /** The robot's joint positions (the stand-in has no kinematics: they stay as at start). */
    public JointPositions joints() {
        return joints;
    }
}
