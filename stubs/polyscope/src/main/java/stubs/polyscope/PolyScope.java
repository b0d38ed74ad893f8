// Stand-in of PolyScope (the host): the robot's user interface window - Installation, Program, Script and IO
// screens and the toolbar button - around the Host, with the URCap bundle started in Felix.
package stubs.polyscope;

import com.ur.urcap.api.domain.program.structure.TreeStructureException;
import com.ur.urcap.api.domain.value.expression.InvalidExpressionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/** The window. Usage: PolyScope BUNDLE_JAR SETTINGS_FILE */
public final class PolyScope extends JFrame {

    private final Host host;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JList<Host.Installed> installation;
    private final JPanel installationScreen = new JPanel(new BorderLayout());
    private final JTree tree = new JTree(new DefaultTreeModel(null));
    private final JPanel programScreen = new JPanel(new BorderLayout());
    private final JTextArea script = new JTextArea();
    private final JTextArea general = new JTextArea();
    private final Map<Host.Io, JCheckBox> ios = new LinkedHashMap<>();
    private final JLabel pose = new JLabel();
    private final AtomicBoolean refreshing = new AtomicBoolean();
    private List<Tree> shownTrees = List.of();
    private Tree selected;

    public static void main(String[] args) throws Exception {
        Felix felix = new Felix(Path.of(args[0]), false);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                felix.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        Properties settings = Host.load(Path.of(args[1]));
        SwingUtilities.invokeAndWait(() -> new PolyScope(new Host(felix, settings)).setVisible(true));
    }

    public PolyScope(Host host) {
        super("PolyScope");
        this.host = host;
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        installation = new JList<>(host.installation().toArray(new Host.Installed[0]));
        installation.setCellRenderer((list, node, index, chosen, focus) -> label(node.title(), chosen));
        installation.addListSelectionListener(e -> showInstallation());
        tabs.add("Installation", split(new JScrollPane(installation), installationScreen));

        JList<String> insertable = new JList<>(host.insertable().toArray(new String[0]));
        JButton insert = new JButton("Insert");
        insert.addActionListener(e -> insert(insertable.getSelectedValue()));
        JPanel insertPanel = new JPanel(new BorderLayout());
        insertPanel.setBorder(BorderFactory.createTitledBorder("Insert"));
        insertPanel.add(new JScrollPane(insertable));
        insertPanel.add(insert, BorderLayout.SOUTH);
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        tree.setCellRenderer((t, value, chosen, expanded, leaf, row, focus) -> {
            Component cell = renderer.getTreeCellRendererComponent(t, value, chosen, expanded, leaf, row, focus);
            // Undefined nodes are drawn in dark orange here, where PolyScope marks them in yellow.
            if (!((Tree) ((DefaultMutableTreeNode) value).getUserObject()).isDefined()) {
                cell.setForeground(Color.ORANGE.darker());
            }
            return cell;
        });
        tree.addTreeSelectionListener(e -> showProgramNode());
        tabs.add("Program", split(split(new JScrollPane(tree), insertPanel, JSplitPane.VERTICAL_SPLIT), programScreen));

        script.setEditable(false);
        script.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        tabs.add("Script", new JScrollPane(script));

        JPanel ioPanel = new JPanel(new GridLayout(0, 8));
        for (Host.Io io : host.ios()) {
            JCheckBox box = new JCheckBox(io.getDefaultName());
            box.addActionListener(e -> io.toggle());
            ios.put(io, box);
            ioPanel.add(box);
        }
        JPanel ioScreen = new JPanel(new BorderLayout());
        ioScreen.add(ioPanel, BorderLayout.NORTH);
        tabs.add("IO", new JScrollPane(ioScreen));
        general.setEditable(false);
        tabs.add("General", new JScrollPane(general));
        tabs.addChangeListener(e -> showTab());

        JPanel header = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel();
        for (Host.Toolbar toolbar : host.toolbars()) {
            buttons.add(toolbarButton(toolbar));
        }
        header.add(buttons, BorderLayout.WEST);
        header.add(pose, BorderLayout.EAST);
        add(header, BorderLayout.NORTH);
        add(tabs);

        host.setOnChange(() -> {
            if (refreshing.compareAndSet(false, true)) {
                SwingUtilities.invokeLater(this::refresh);
            }
        });
        new Timer(500, e -> tree.repaint()).start();
        refresh();
        setSize(1280, 800);
        showTab();
    }

    private static JSplitPane split(Component left, Component right) {
        return split(left, right, JSplitPane.HORIZONTAL_SPLIT);
    }

    private static JSplitPane split(Component first, Component second, int orientation) {
        JSplitPane split = new JSplitPane(orientation, first, second);
        split.setDividerLocation(orientation == JSplitPane.HORIZONTAL_SPLIT ? 280 : 450);
        return split;
    }

    private static JLabel label(String text, boolean chosen) {
        JLabel label = new JLabel(text);
        label.setOpaque(chosen);
        label.setBackground(Color.LIGHT_GRAY);
        return label;
    }

    /** PolyScope's toolbar: the button shows the contribution's panel below the header until pressed again. */
    private JToggleButton toolbarButton(Host.Toolbar toolbar) {
        JToggleButton button = toolbar.icon() == null ? new JToggleButton("Toolbar") : new JToggleButton(toolbar.icon());
        JDialog dialog = new JDialog(this, "Toolbar");
        dialog.add(toolbar.panel());
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                button.doClick();
            }
        });
        button.addActionListener(e -> {
            if (button.isSelected()) {
                host.openToolbar(toolbar);
                dialog.pack();
                dialog.setSize(Math.min(dialog.getWidth(), getWidth()), toolbar.height() > 0 ? toolbar.height() : dialog.getHeight());
                dialog.setLocation(button.getLocationOnScreen().x, button.getLocationOnScreen().y + button.getHeight());
                dialog.setVisible(true);
            } else {
                dialog.setVisible(false);
                host.closeToolbar(toolbar);
            }
        });
        return button;
    }

    /** Leaving a screen closes its node; showing one opens it. */
    private void showTab() {
        host.leave();
        selected = null;
        if (tabs.getSelectedIndex() == 0) {
            showInstallation();
        } else if (tabs.getSelectedIndex() == 1) {
            showProgramNode();
        } else if (tabs.getSelectedIndex() == 2) {
            try {
                script.setText(host.script());
            } catch (IllegalStateException e) {
                script.setText(e.getMessage());
            } catch (RuntimeException e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                script.setText(trace.toString());
            }
        } else if (tabs.getSelectedIndex() == 4) {
            general.setText("TCPs and payloads\n  " + String.join("\n  ", host.tcpsAndPayloads())
                    + "\n\nFunctions (expression editor)\n  " + String.join("\n  ", host.functions()));
        }
    }

    private void showInstallation() {
        if (installation.getSelectedValue() == null && installation.getModel().getSize() > 0) {
            installation.setSelectedIndex(0);
            return;
        }
        installationScreen.removeAll();
        if (installation.getSelectedValue() != null && tabs.getSelectedIndex() == 0) {
            installationScreen.add(host.open(installation.getSelectedValue()));
        }
        installationScreen.revalidate();
        installationScreen.repaint();
    }

    private void showProgramNode() {
        TreePath path = tree.getSelectionPath();
        Tree node = path == null ? null : (Tree) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        if (node == selected || tabs.getSelectedIndex() != 1) {
            return;
        }
        selected = node;
        programScreen.removeAll();
        if (node != null) {
            JPanel screen = host.select(node);
            programScreen.add(screen != null ? screen : builtinScreen(node));
        }
        programScreen.revalidate();
        programScreen.repaint();
    }

    /** A builtin node shows its text; an Assignment also lets the user type its expression. */
    private Component builtinScreen(Tree node) {
        JLabel text = new JLabel(node.title(), JLabel.CENTER);
        if (!(node.node instanceof Nodes.Assignment)) {
            return text;
        }
        JButton edit = new JButton("Expression");
        edit.addActionListener(e -> {
            // The expression is typed as free text in a plain input dialog, where PolyScope offers
            // its expression editor.
            String expression = JOptionPane.showInputDialog(this, "Expression", "");
            try {
                if (expression != null) {
                    host.setExpression(node, expression);
                    text.setText(node.title());
                }
            } catch (InvalidExpressionException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Expression", JOptionPane.WARNING_MESSAGE);
            }
        });
        JPanel screen = new JPanel(new BorderLayout());
        screen.add(text);
        screen.add(edit, BorderLayout.SOUTH);
        return screen;
    }

    /** Into the selected node if it can have children, else at the end of the program. */
    private void insert(String title) {
        if (title == null) {
            return;
        }
        // PolyScope itself puts a new node right after the selected one.
        Tree parent = selected != null && selected.childrenAllowed() ? selected : host.root();
        try {
            Tree node = host.insert(parent, title);
            refresh();
            DefaultMutableTreeNode shown = find((DefaultMutableTreeNode) tree.getModel().getRoot(), node);
            if (shown != null) {
                tree.setSelectionPath(new TreePath(shown.getPath()));
            }
        } catch (TreeStructureException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Cannot insert", JOptionPane.WARNING_MESSAGE);
        }
    }

    /** Updates the tree (when its shape changed), the IOs and the robot's pose from the host. */
    private void refresh() {
        refreshing.set(false);
        List<Tree> trees = new ArrayList<>();
        DefaultMutableTreeNode top = build(host.root(), trees);
        if (!trees.equals(shownTrees)) {
            shownTrees = trees;
            Tree keep = selected;
            ((DefaultTreeModel) tree.getModel()).setRoot(top);
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
            DefaultMutableTreeNode shown = find(top, keep);
            if (shown != null) {
                tree.setSelectionPath(new TreePath(shown.getPath()));
            }
        }
        tree.repaint();
        ios.forEach((io, box) -> box.setSelected(io.getValue()));
        pose.setText("Robot: " + host.pose() + "  ");
    }

    private static DefaultMutableTreeNode build(Tree node, List<Tree> trees) {
        trees.add(node);
        DefaultMutableTreeNode shown = new DefaultMutableTreeNode(node);
        if (!node.subtreeHidden()) {
            node.children.forEach(child -> shown.add(build(child, trees)));
        }
        return shown;
    }

    private static DefaultMutableTreeNode find(DefaultMutableTreeNode shown, Tree node) {
        if (shown.getUserObject() == node) {
            return shown;
        }
        for (int i = 0; i < shown.getChildCount(); i++) {
            DefaultMutableTreeNode found = find((DefaultMutableTreeNode) shown.getChildAt(i), node);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
