/*
 * Builds the Swing panel of the installation settings tab and provides setters through which
 * SettingsTabContribution writes bridge and tool details into its labels. buildUI uses GroupLayout
 * to arrange three columns: a left column (title, tool name, four info labels, IP field, LED
 * slider row, buzzer row), a fixed gap, and a right-aligned logo. It wires the slider, the toggle
 * and the IP field to the contribution, which talks to the daemon and stores the values in the
 * DataModel. buildUI must run before the version and serial-number setters, because those four
 * labels are created there and stay null until then.
 */
package com.jalvivik.urcap.impl.installation_node.settings;

import com.jalvivik.urcap.impl.daemons.xmlrpc.XMLRPCClient;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingStandards;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingsTabView {
    private final SwingAbstractStyle style;

    /**
     * Created by the helper methods that buildUI calls, so both are null before buildUI.
     */
    private JToggleButton buzzerTglBtn;
    private JSlider slLEDLevel;
    /**
     * These four are assigned only in buildUI; their setters throw NullPointerException if called
     * earlier.
     */
    private JLabel lblBridgeSoftwareVersion;
    private JLabel lblToolFirmwareVersion;
    private JLabel lblToolSerialNumber;
    private JLabel lblBridgeSerialNumber;
    /**
     * Created together with the view, so their setters work even before buildUI.
     */
    private final JLabel lblLEDSlider = new JLabel();
    private final JLabel lblBuzzer = new JLabel();
    private final JLabel lblSDName = new JLabel();
    private final JLabel lblIpName = new JLabel();
    /**
     * Shows the stored bridge IP. The only way to change it is the on-screen keyboard opened by a
     * click.
     */
    private final JTextField defaultIp = new JTextField();

    public SettingsTabView(SwingAbstractStyle style) {
        this.style = style;
    }

    public int getIndex() {
        return 0;
    }

    public JPanel buildUI(JPanel parentPanel, SettingsTabContribution contribution) {
        JPanel settingsPanel = new JPanel();
        GroupLayout layout = new GroupLayout(settingsPanel);
        settingsPanel.setLayout(layout);
        // Takes the parent's preferred size so the panel fills the tab area.
        settingsPanel.setPreferredSize(parentPanel.getPreferredSize());

        // The headline text comes from the contribution's title, not from an argument.
        JLabel lblHeadline = createLabel(contribution, true, style.getURFontSizeMainHeading());
        JLabel lblLogo = createLogo("/com/jalvivik/urcap/icons/SR_LOGO_BORDER.png");
        lblBridgeSoftwareVersion = new JLabel();
        lblToolFirmwareVersion = new JLabel();
        lblToolSerialNumber = new JLabel();
        lblBridgeSerialNumber = new JLabel();
        // Keeps the current font face but forces bold at 18 points.
        lblSDName.setFont(new Font(lblSDName.getFont().getFontName(), style.getUrFontStyleBold(), 18));
        lblIpName.setText(contribution.getSetBridgeIPName() + " ");
        defaultIp.setText(contribution.getBridgeIP());
        // A click gets the keyboard from the contribution, already set to the stored IP, and shows
        // it against defaultIp. Its callback then updates the field, stores the IP and tries to
        // connect.
        Component ipComponent = createLabelInputTextField(lblIpName, defaultIp, new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {  //keyboard for ip input
                KeyboardTextInput keyboardTextInput = contribution.getKeyboardForIp();
                keyboardTextInput.show(defaultIp, contribution.getCallbackForIp());
            }
        });

        // These calls create slLEDLevel and buzzerTglBtn, which the layout groups below refer to,
        // so they must stay before them.
        createToolLedLevelSlider(contribution, 350, 60, 350);
        createToolBuzzerToggleBtn(contribution);

        // Horizontally, three columns follow one another: the controls, an empty column five large
        // horizontal spacings wide, and the trailing-aligned logo, which may stretch up to
        // Short.MAX_VALUE.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup()
                        .addComponent(lblHeadline)
                        .addComponent(lblSDName)
                        .addComponent(lblBridgeSoftwareVersion)
                        .addComponent(lblToolFirmwareVersion)
                        .addComponent(lblBridgeSerialNumber)
                        .addComponent(lblToolSerialNumber)
                        .addComponent(ipComponent)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lblLEDSlider)
                                .addGap(style.getHorizontalSmallSpacing())
                                .addComponent(slLEDLevel))
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lblBuzzer)
                                .addGap(style.getHorizontalSmallSpacing())
                                .addComponent(buzzerTglBtn))
                )
                .addGroup(layout.createParallelGroup()
                        .addGap(5 * style.getHorizontalLargeSpacing()))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(lblLogo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the same three columns sit in parallel, each stacked from the top. The
        // labels are separated by the large vertical spacing, but the LED row follows ipComponent
        // with no gap.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeadline)
                        .addGap(style.getVerticalLargeSpacing())
                        .addComponent(lblSDName)
                        .addGap(style.getVerticalLargeSpacing())
                        .addComponent(lblBridgeSoftwareVersion)
                        .addGap(style.getVerticalLargeSpacing())
                        .addComponent(lblToolFirmwareVersion)
                        .addGap(style.getVerticalLargeSpacing())
                        .addComponent(lblBridgeSerialNumber)
                        .addGap(style.getVerticalLargeSpacing())
                        .addComponent(lblToolSerialNumber)
                        .addGap(style.getVerticalLargeSpacing())
                        .addComponent(ipComponent)
                        .addGroup(layout.createParallelGroup()
                                .addComponent(lblLEDSlider)
                                .addComponent(slLEDLevel))
                        .addGap(style.getVerticalLargeSpacing())
                        .addGroup(layout.createParallelGroup()
                                .addComponent(lblBuzzer)
                                .addComponent(buzzerTglBtn))
                )
                .addGroup(layout.createSequentialGroup()
                        .addGap(5 * style.getVerticalLargeSpacing()))
                .addGroup(layout.createSequentialGroup()
                        .addComponent(lblLogo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        settingsPanel.setVisible(true);
        return settingsPanel;
    }

    private JLabel createLogo(String path) {
        JLabel drawing = new JLabel();
        drawing.setHorizontalAlignment(SwingConstants.RIGHT);  //LEFT for other side
        drawing.setVerticalAlignment(SwingConstants.TOP);
        // requireNonNull makes a missing image resource fail with NullPointerException while the
        // panel is built, instead of passing a null URL to ImageIcon.
        drawing.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(path))));
        drawing.setSize(style.getDefaultLogoSize());
        return drawing;
    }

    /**
     * x and y are used as the preferred width and height (350 by 60 from buildUI), and the maximum
     * size is set to match so GroupLayout does not stretch the slider. The layout manager replaces
     * the setBounds values when it positions the component.
     */
    private void createToolLedLevelSlider(final SettingsTabContribution contribution, int x, int y, int width) {
        ChangeListener listener = new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                // Only the final value is acted on. It is sent to the daemon first and stored in
                // the model only if that call succeeds; on failure the slider is moved back to the
                // stored intensity.
                if (!slLEDLevel.getValueIsAdjusting()) { //ignore it while it moves, trigger it on command when the mouse is released
                    try {
                        XMLRPCClient xmlrpcClient = new XMLRPCClient();
                        xmlrpcClient.setToolLedIntensity(slLEDLevel.getValue());
                        contribution.setLedIntensity(slLEDLevel.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                        slLEDLevel.setValue(contribution.getLedIntensity());
                    }
                }
            }
        };
        slLEDLevel = SwingStandards.createStdSlider(false, 0, 100, 50, listener, style);
        slLEDLevel.setPreferredSize(new Dimension(x, y));
        slLEDLevel.setMaximumSize(slLEDLevel.getPreferredSize());
        // The stored intensity (100 by default) replaces whatever start value the factory set.
        slLEDLevel.setValue(contribution.getLedIntensity());
        slLEDLevel.setBounds(x, y, width, 50);
    }


    private void createToolBuzzerToggleBtn(final SettingsTabContribution contribution) {
        // A selected button means the buzzer is off: a stored true gives an unselected button
        // labelled with the enable text.
        buzzerTglBtn = new JToggleButton(contribution.getBuzzerIntensity() ? contribution.getTextResource().installationSettingBtnEnable() : contribution.getTextResource().installationSettingBtnDisable());
        buzzerTglBtn.setPreferredSize(style.getButtonSizeDefault());
        buzzerTglBtn.setMaximumSize(buzzerTglBtn.getPreferredSize());
        buzzerTglBtn.setBorder(style.getDefaultBtnBoarder());
        buzzerTglBtn.setBackground(SwingAbstractStyle.URColor.UR_BLUE);
        buzzerTglBtn.setSelected(!contribution.getBuzzerIntensity());
        buzzerTglBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Example: from unselected, a click makes selected true, sends 0 to the daemon,
                // stores false and shows the disable text; clicking again sends 1, stores true and
                // shows the enable text. If the daemon call throws, the selection is flipped back
                // and the text and model stay as they were.
                boolean selected = ((JToggleButton) event.getSource()).isSelected();
                try {
                    XMLRPCClient xmlrpcClient = new XMLRPCClient();
                    xmlrpcClient.setToolBuzzerIntensity(selected ? 0 : 1);
                    contribution.setBuzzerIntensity(!selected);
                    buzzerTglBtn.setText(selected ? contribution.getTextResource().installationSettingBtnDisable() : contribution.getTextResource().installationSettingBtnEnable());
                } catch (Exception e) {
                    e.printStackTrace();
                    buzzerTglBtn.setSelected(!selected);
                }
            }
        });
    }

    /**
     * isBold and fontSize set the style only; the text is always the contribution's title text.
     */
    private JLabel createLabel(final SettingsTabContribution contribution, boolean isBold, int fontSize) {
        JLabel label = new JLabel();
        label.setText(contribution.getTitleText());
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setHorizontalAlignment(SwingConstants.LEADING);
        label.setPreferredSize(new Dimension(style.getStandardComponentWidth(), style.getURComponentHeightDefault()));
        label.setFont(new Font(label.getFont().getFontName(), isBold ? style.getUrFontStyleBold() : style.getUrFontStylePlain(), fontSize));
        return label;
    }

    /**
     * Places the label, the field and a 5-pixel strut in a left-aligned horizontal box.
     */
    private Box createLabelInputTextField(JLabel label, JTextField inputField, MouseAdapter mouseAdapter) {
        Box horizontalBox = Box.createHorizontalBox();
        horizontalBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        // Because the field cannot take focus, the mouse listener added below is the only way to
        // edit it.
        inputField.setFocusable(false);
        inputField.setPreferredSize(new Dimension(200, 30));
        // Setting the maximum to the preferred size keeps the field at 200 by 30 inside the box.
        inputField.setMaximumSize(inputField.getPreferredSize());
        inputField.addMouseListener(mouseAdapter);
        horizontalBox.add(label);
        horizontalBox.add(inputField);
        horizontalBox.add(Box.createRigidArea(new Dimension(5, 0)));
        return horizontalBox;
    }

    public void setLblBridgeSoftwareVersion(String data) {
        lblBridgeSoftwareVersion.setText(data);
    }

    public void setLblToolFirmwareVersion(String data) {
        lblToolFirmwareVersion.setText(data);
    }

    /**
     * Calling deriveFont(BOLD) on every call keeps the label bold; repeated calls change nothing
     * further.
     */
    public void setLblLEDSlider(String data) {
        lblLEDSlider.setText(data);
        lblLEDSlider.setFont(lblLEDSlider.getFont().deriveFont(Font.BOLD));
    }

    public void setLblBuzzer(String data) {
        lblBuzzer.setText(data);
        lblBuzzer.setFont(lblBuzzer.getFont().deriveFont(Font.BOLD));
    }

    public void setLblToolSerialNumber(String data) {
        lblToolSerialNumber.setText(data);
    }

    public void setLblBridgeSerialNumber(String data) {
        lblBridgeSerialNumber.setText(data);
    }

    /**
     * Receives text built with the contribution's getToolName, which can be a model name or a
     * no-tool message.
     */
    public void setLblSDName(String data) {
        lblSDName.setText(data);
    }

    /**
     * Called from the IP keyboard callback with the confirmed value, before that value is stored
     * in the model.
     */
    public void setDefaultIp(String data) {
        defaultIp.setText(data);
    }
}
