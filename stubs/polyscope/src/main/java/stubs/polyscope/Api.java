// Stand-in of PolyScope (the host): what the URCap reaches through its API providers (system, localization,
// installation and program APIs, variables, functions, features, TCPs, payloads, IOs, undo/redo).
package stubs.polyscope;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.toolbar.ToolbarAPIProvider;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.domain.ApplicationAPI;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.feature.Feature;
import com.ur.urcap.api.domain.feature.FeatureContributionModel;
import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.function.Function;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.payload.PayloadContributionModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNodeFactory;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.util.Filter;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.expression.Expression;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.domain.value.simple.MomentOfInertia;
import com.ur.urcap.api.domain.variable.GlobalVariable;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableException;
import com.ur.urcap.api.domain.variable.VariableFactory;
import com.ur.urcap.api.domain.variable.VariableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/** One object is every API provider and model of the host; its state is the installation's and the program's. */
final class Api implements ViewAPIProvider, InstallationAPIProvider, ProgramAPIProvider, ToolbarAPIProvider, ToolbarContext,
        ApplicationAPI, InstallationAPI, ProgramAPI, SystemAPI, SystemSettings, Localization, SoftwareVersion,
        UserInterfaceAPI, ProgramModel, FeatureModel, FeatureContributionModel, IOModel, FunctionModel, TCPContributionModel,
        PayloadContributionModel, VariableModel, VariableFactory, UndoRedoManager {

    private static final String NAME = "[A-Za-z][A-Za-z0-9_]*";

    /** A global variable; PolyScope declares one with an initial value at the start of the program. */
    record Var(String name, Expression initialValue) implements GlobalVariable {
        public String getDisplayName() { return name; }
    }

    static class FeatureValue implements Feature {
        final String name;
        Pose pose;

        FeatureValue(String name, Pose pose) {
            this.name = name;
            this.pose = pose;
        }

        public Pose getPose() { return pose; }

        @Override
        public String toString() { return name; }
    }

    record FunctionValue(String name, List<String> arguments) implements Function {
    }

    record TcpValue(String name, Pose offset) implements TCP {
    }

    record PayloadValue(String name, Mass mass, Position centerOfGravity) implements Payload {
    }

    record Inertia(double[] values, MomentOfInertia.Unit unit) implements InertiaMatrix {
    }

    private final Host host;
    /** The Tool feature is where the robot's tool is. */
    final Feature tool;
    private final Feature base = new FeatureValue("Base", Values.parsePose("p[0, 0, 0, 0, 0, 0]"));
    final Map<String, FeatureValue> features = new LinkedHashMap<>();
    final List<Variable> variables = new ArrayList<>();
    final Map<String, FunctionValue> functions = new LinkedHashMap<>();
    final Map<String, TcpValue> tcps = new LinkedHashMap<>();
    final Map<String, PayloadValue> payloads = new LinkedHashMap<>();

    Api(Host host) {
        this.host = host;
        tool = new FeatureValue("Tool", null) {
            @Override
            public Pose getPose() { return host.pose(); }
        };
    }

    public SystemAPI getSystemAPI() { return this; }

    public InstallationAPI getInstallationAPI() { return this; }

    public ProgramAPI getProgramAPI() { return this; }

    public ApplicationAPI getApplicationAPI() { return this; }

    public UserInterfaceAPI getUserInterfaceAPI() { return this; }

    public ToolbarAPIProvider getAPIProvider() { return this; }

    public UserInteraction getUserInteraction() { return host.interaction; }

    public SystemSettings getSystemSettings() { return this; }

    public Localization getLocalization() { return this; }

    public Locale getLocale() { return host.locale(); }

    public UnitType getUnitType() { return host.units(); }

    public SoftwareVersion getSoftwareVersion() { return this; }

    public int getMajorVersion() { return host.version[0]; }

    public int getMinorVersion() { return host.version[1]; }

    public int getBugfixVersion() { return host.version[2]; }

    public ValueFactoryProvider getValueFactoryProvider() { return host.values; }

    public <T extends InstallationNodeContribution> T getInstallationNode(Class<T> type) {
        return host.installationNode(type);
    }

    public ProgramModel getProgramModel() { return this; }

    public ProgramNodeFactory getProgramNodeFactory() { return host.nodes; }

    public TreeNode getRootTreeNode(ProgramNodeContribution root) { return host.treeOf(root); }

    public UndoRedoManager getUndoRedoManager() { return this; }

    /** Runs the changes at once; PolyScope would record them as one undo step (nested ones join it). */
    public void recordChanges(UndoableChanges changes) { changes.executeChanges(); }

    public FeatureModel getFeatureModel() { return this; }

    public Feature getToolFeature() { return tool; }

    public Collection<Feature> getGeomFeatures() {
        List<Feature> all = new ArrayList<>(List.of(base, tool));
        all.addAll(features.values());
        return all;
    }

    public FeatureContributionModel getFeatureContributionModel() { return this; }

    public Feature addFeature(String idKey, String suggestedName, Pose pose) {
        if (features.containsKey(idKey)) {
            throw new IllegalArgumentException("A feature with the key " + idKey + " exists");
        }
        features.put(idKey, new FeatureValue(suggestedName, pose));
        return features.get(idKey);
    }

    public Feature getFeature(String idKey) { return features.get(idKey); }

    public void updateFeature(String idKey, Pose pose) { feature(idKey).pose = pose; }

    public void removeFeature(String idKey) {
        feature(idKey);
        features.remove(idKey);
    }

    private FeatureValue feature(String idKey) {
        if (!features.containsKey(idKey)) {
            throw new IllegalArgumentException("No feature has the key " + idKey);
        }
        return features.get(idKey);
    }

    public IOModel getIOModel() { return this; }

    public <T extends IO> Collection<T> getIOs(Class<T> type) {
        return host.ios().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    public FunctionModel getFunctionModel() { return this; }

    public Function addFunction(String name, String... argumentNames) throws FunctionException {
        if (!name.matches(NAME) || functions.containsKey(name)) {
            throw new FunctionException("Cannot add the function " + name + ": bad or taken name");
        }
        functions.put(name, new FunctionValue(name, List.of(argumentNames)));
        return functions.get(name);
    }

    public TCPContributionModel getTCPContributionModel() { return this; }

    public TCP addTCP(String idKey, String suggestedName, Pose offset) {
        if (tcps.containsKey(idKey)) {
            throw new IllegalArgumentException("A TCP with the key " + idKey + " exists");
        }
        tcps.put(idKey, new TcpValue(suggestedName, offset));
        return tcps.get(idKey);
    }

    public TCP getTCP(String idKey) { return tcps.get(idKey); }

    public PayloadContributionModel getPayloadContributionModel() { return this; }

    public Payload addPayload(String idKey, String suggestedName, Mass mass, Position centerOfGravity) {
        if (payloads.containsKey(idKey)) {
            throw new IllegalArgumentException("A payload with the key " + idKey + " exists");
        }
        payloads.put(idKey, new PayloadValue(suggestedName, mass, centerOfGravity));
        return payloads.get(idKey);
    }

    public Payload getPayload(String idKey) { return payloads.get(idKey); }

    public InertiaMatrix createInertiaMatrix(double ixx, double iyy, double izz, double ixy, double ixz, double iyz,
                                             MomentOfInertia.Unit unit) {
        return new Inertia(new double[]{ixx, iyy, izz, ixy, ixz, iyz}, unit);
    }

    public VariableModel getVariableModel() { return this; }

    public Collection<Variable> getAll() { return List.copyOf(variables); }

    public Collection<Variable> get(Filter<Variable> filter) {
        return variables.stream().filter(filter::accept).collect(Collectors.toList());
    }

    public VariableFactory getVariableFactory() { return this; }

    Variable variable(String name) {
        return variables.stream().filter(v -> v.getDisplayName().equals(name)).findFirst().orElse(null);
    }

    /** The suggested name, made unique with a number if taken. */
    public GlobalVariable createGlobalVariable(String suggestedName) throws VariableException {
        return createGlobalVariable(suggestedName, null);
    }

    public GlobalVariable createGlobalVariable(String suggestedName, Expression initialValue) throws VariableException {
        if (suggestedName == null || !suggestedName.matches(NAME)) {
            throw new VariableException("Not a variable name: " + suggestedName);
        }
        String name = suggestedName;
        for (int i = 1; variable(name) != null; i++) {
            name = suggestedName + "_" + i;
        }
        Var variable = new Var(name, initialValue);
        variables.add(variable);
        return variable;
    }
}
