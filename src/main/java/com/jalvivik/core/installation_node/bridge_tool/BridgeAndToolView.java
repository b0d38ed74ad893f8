/*
 * Builds and drives the Swing installation node screen, which shows the robot, bridge and tool
 * side by side, with connection icons between them and an editable combo box for the bridge IP
 * address. The constructor creates every component in its starting state, and buildUI must then be
 * called to place them on the host panel and register the listeners. User input flows out: a combo
 * box selection, or text confirmed on the on-screen keyboard, becomes an InetAddress passed to the
 * contribution's onBridgeIPChanged. State flows back in through the package-private setters, which
 * store connectedBridgeInfo and connectedToolInfo and redraw icons, details panels and version
 * warnings from them.
 */
package com.jalvivik.core.installation_node.bridge_tool;

import com.jalvivik.domain.BridgeInfo;
import com.jalvivik.domain.DiscoveredBridge;
import com.jalvivik.domain.SpinSoftwareVersion;
import com.jalvivik.domain.ToolInfo;
import com.jalvivik.ui.callback.OnOkCallback;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.LongPressListener;
import com.jalvivik.ui.component.MessageBoxSmall;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.SpinImage;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.ui.urstyle.UR_Color;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.jalvivik.util.stream.OptionalUtil;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.jalvivik.core.installation_node.bridge_tool.BridgeAndToolText.*;
import static com.jalvivik.ui.component.AbstractMessageBox.Type.WARNING;

/**
 * The contribution pushes updates into this view through the package-private methods near the end
 * of the class; the private helpers only read the stored connection state.
 */
public class BridgeAndToolView implements SwingInstallationNodeView<BridgeAndToolContribution>
{
    /**
     * Icons are loaded once and swapped on the two ImagePanels. The warning icon marks a link that
     * is up but flagged, either by a version mismatch or by a tool firmware update.
     */
    @NotNull
    private final ImageIcon connectionOKIcon;
    @NotNull
    private final ImageIcon connectionNotOKIcon;
    @NotNull
    private final ImageIcon connectionUnknownIcon;
    @NotNull
    private final ImageIcon invalidConnectionIcon;

    /**
     * Both panels start with the not-OK icon until a setter reports otherwise.
     */
    @NotNull
    private final ImagePanel bridgeConnectionImage;
    @NotNull
    private final ImagePanel toolConnectionImage;

    /**
     * Each details panel is hidden while its device is not connected; the robot panel is filled
     * once and never hidden.
     */
    @NotNull
    private final JPanel      robotDetails;
    @NotNull
    private final JPanel      bridgeDetails;
    @NotNull
    private final JPanel      toolDetails;
    @NotNull
    private final JPanel      versionCompatibility;
    @NotNull
    private final JPanel      toolNeedsFirmwareUpdatePanel;

    @NotNull
    private final Label              bridgeSerialNumber;
    @NotNull
    private final Label              bridgeSoftwareVersion;
    @NotNull
    private final Label              toolSerialNumber;
    @NotNull
    private final Label              toolSoftwareVersion;
    @NotNull
    private final Label              toolNeedsFirmwareUpdate;
    /**
     * Only one of these three warnings is visible at a time. They share one grid cell inside
     * versionCompatibility.
     */
    @NotNull
    private final MessageBoxSmall badBridgeSoftwareVersion;
    @NotNull
    private final MessageBoxSmall badURCapVersion;
    @NotNull
    private final MessageBoxSmall doubleBadVersion;

    @NotNull
    private final TextResource textResource;

    /**
     * Holds both discovered bridges and custom entries added for a typed address. Because it is
     * editable, typed text can also appear as its selected item.
     */
    @NotNull
    private final ComboBox<DiscoveredBridge> bridgeSelector;

    @NotNull
    private final ImagePanel logo;

    /**
     * A null value means no bridge is connected. While it is null, the tool is shown as unknown,
     * whatever connectedToolInfo holds.
     */
    @Nullable
    private BridgeInfo connectedBridgeInfo = null;
    @Nullable
    private ToolInfo   connectedToolInfo   = null;

    /**
     * Only creates components and sets their initial visibility. Nothing is attached to a parent
     * panel until buildUI runs.
     */
    public BridgeAndToolView(@NotNull ExtendedViewAPIProvider apiProvider)
    {
        textResource = apiProvider.getTextResource();

        connectionOKIcon = SpinIcon.CONNECTION_OK.load();
        connectionNotOKIcon = SpinIcon.CONNECTION_NOT_OK.load();
        connectionUnknownIcon = SpinIcon.CONNECTION_UNKNOWN.load();
        invalidConnectionIcon = SpinIcon.CONNECTION_WARNING.load();

        bridgeConnectionImage = new ImagePanel(connectionNotOKIcon);
        toolConnectionImage = new ImagePanel(connectionNotOKIcon);

        bridgeSerialNumber = new Label();
        bridgeSoftwareVersion = new Label();
        toolSerialNumber = new Label();
        toolSoftwareVersion = new Label();
        toolNeedsFirmwareUpdate = new Label(textResource.load(NEEDS_FIRMWARE_UPDATE));

        bridgeSelector = new ComboBox<>();
        // Editable so the user can enter an address that is not in the discovered list. The
        // editor's text field is also the target of the on-screen keyboard.
        bridgeSelector.setEditable(true);

        robotDetails = new JPanel(new MigLayout("insets 10, gap 20", "[][grow]", ""));
        bridgeDetails = new JPanel(new MigLayout("insets 10, gap 20", "[][grow]", ""));
        toolDetails = new JPanel(new MigLayout("insets 10, gap 20", "[][][grow]", ""));

        robotDetails.setBorder(BorderFactory.createLineBorder(UR_Color.GRAY4, 5));
        bridgeDetails.setBorder(BorderFactory.createLineBorder(UR_Color.GRAY4, 5));
        toolDetails.setBorder(BorderFactory.createLineBorder(UR_Color.GRAY4, 5));

        badBridgeSoftwareVersion = new MessageBoxSmall(textResource.load(BAD_BRIDGE_SW_VERSION), WARNING);
        badURCapVersion = new MessageBoxSmall(textResource.load(BAD_URCAP_VERSION), WARNING);
        doubleBadVersion = new MessageBoxSmall("You got your version numbers all messed up dude!", WARNING);

        badBridgeSoftwareVersion.setVisible(false);
        badURCapVersion.setVisible(false);
        doubleBadVersion.setVisible(false);

        versionCompatibility = new JPanel(new MigLayout("insets 10, gap 20", "[]", "[][]"));

        versionCompatibility.add(new Label(UR_Icon.WARNING_SMALL.load()), "cell 0 0");
        // With MigLayout hidemode 3, hidden components take no space, so the visible warning alone
        // fills the shared cell.
        versionCompatibility.add(badBridgeSoftwareVersion, "cell 1 0, hidemode 3");
        versionCompatibility.add(badURCapVersion, "cell 1 0, hidemode 3");
        versionCompatibility.add(doubleBadVersion, "cell 1 0, hidemode 3");
        versionCompatibility.setVisible(false);

        toolNeedsFirmwareUpdatePanel = new JPanel(new MigLayout("insets 0, gap 0", "[]", "[][]"));
        toolNeedsFirmwareUpdatePanel.add(new Label(UR_Icon.WARNING_SMALL.load()), "cell 0 0");
        toolNeedsFirmwareUpdatePanel.add(toolNeedsFirmwareUpdate, "cell 1 0");

        String urcapVersion = textResource.load(URCAP_VERSION);
        String serialNumber = textResource.load(SERIAL_NUMBER);
        String softwareVersion = textResource.load(SOFTWARE_VERSION);
        String polyscopeVersion = textResource.load(POLYSCOPE_VERSION);

        robotDetails.add(new Label(urcapVersion), "cell 0 0");
        robotDetails.add(new Label(SpinSoftwareVersion.getThisURCapVersion().toString()), "cell 1 0");
        robotDetails.add(new Label(polyscopeVersion), "cell 0 1");
        robotDetails.add(new Label(SpinSoftwareVersion.parse(apiProvider.getViewAPIProvider().getSystemAPI().getSoftwareVersion()).toString()), "cell 1 1");

        bridgeDetails.add(new Label(serialNumber), "cell 0 0");
        bridgeDetails.add(bridgeSerialNumber, "cell 1 0");
        bridgeDetails.add(new Label(softwareVersion), "cell 0 1");
        bridgeDetails.add(bridgeSoftwareVersion, "cell 1 1");

        toolDetails.add(new Label(serialNumber), "cell 0 0");
        toolDetails.add(toolSerialNumber, "cell 1 0");
        toolDetails.add(new Label(softwareVersion), "cell 0 1");
        toolDetails.add(toolSoftwareVersion, "cell 1 1");
        // Spans both columns below the tool details and is shown only when the connected tool
        // reports that it needs a firmware update.
        toolDetails.add(toolNeedsFirmwareUpdatePanel, "cell 0 2, span 2 1, hidemode 3");
        toolNeedsFirmwareUpdatePanel.setVisible(false);

        logo =  new ImagePanel(SpinIcon.LOGO_INSTALLATION_NODE.load());
    }

    @Override
    public void buildUI(@NotNull JPanel panel, @NotNull BridgeAndToolContribution contribution)
    {
        // The 12-column grid puts the robot in columns 0 to 2, the bridge in 3 to 7 and the tool
        // in 8 to 11. The connection icons overlap the gaps between them.
        panel.setLayout(UR_MigLayout.equalColumns(12, 20, "[]push[center]5[]40[top][]push"));

        panel.add(logo, "cell 9 0, span 3, right");
        panel.add(new ImagePanel(SpinImage.ROBOT.load()), "cell 0 1, span 2, align 70%");
        panel.add(new ImagePanel(SpinImage.BRIDGE.load()), "cell 3 1, span 5, align 60%");
        panel.add(new ImagePanel(SpinImage.TOOL.load()), "cell 8 1, span 4, align 56%");

        // Bridge icon covers columns 2 to 4 and tool icon covers 7 to 9, so each sits between the
        // two device images it links.
        panel.add(bridgeConnectionImage, "cell 2 1, span 3");
        panel.add(toolConnectionImage, "cell 7 1, span 3");

        String ipAddress = textResource.load(IP_ADDRESS);
        panel.add(new Label(ipAddress), "cell 2 2, span 2, right");
        panel.add(bridgeSelector, "cell 4 2, span 4, grow");

        panel.add(robotDetails, "cell 0 3, span 3, grow");
        panel.add(bridgeDetails, "cell 3 3, span 5, grow");
        panel.add(toolDetails, "cell 8 3, span 4, grow");
        panel.add(versionCompatibility, "cell 0 4, span 12, grow");

        registerListeners(contribution);
    }

    private void registerListeners(@NotNull BridgeAndToolContribution contribution)
    {
        // Fires for both a list selection and a committed edit. The handler tells the two apart by
        // the runtime type of the selected item.
        bridgeSelector.addActionListener(event -> updateBridgeIP(contribution));

        // A click on the editor field opens the on-screen keyboard, because typing directly may
        // not be available.
        bridgeSelector.getEditor().getEditorComponent().addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                super.mouseClicked(e);
                showBridgeIPKeyboard(contribution);
            }
        });

        logo.addMouseListener(new LongPressListener()
        {
            @Override
            protected void onLongPress()
            {
                contribution.toggleExhibitionMode();
            }
        });
    }

    /**
     * The keyboard edits the combo box's editor field. Only on OK is the entered string parsed and
     * sent to the contribution.
     */
    private void showBridgeIPKeyboard(@NotNull BridgeAndToolContribution contribution)
    {
        KeyboardTextInput keyboard = contribution.getBridgeIPKeyboard();
        keyboard.show((JTextField) bridgeSelector.getEditor().getEditorComponent(),
                      new OnOkCallback<>(addressString -> updateBridgeIP(contribution, addressString)));
    }

    /**
     * An editable Swing combo box returns the edited String as its selected item after text entry,
     * and a DiscoveredBridge when a list entry is chosen.
     */
    private void updateBridgeIP(@NotNull BridgeAndToolContribution contribution)
    {
        Object selected = bridgeSelector.getSelectedItem();
        if (selected instanceof String)
        {
            updateBridgeIP(contribution, (String) selected);
            return;
        }
        DiscoveredBridge bridge = (DiscoveredBridge) selected;

        // A null selection, for example right after removeAllItems, is passed through the cast and
        // then ignored here, so no change is reported.
        if (bridge != null && bridgeSelector.getItemCount() > 0)
        {
            contribution.onBridgeIPChanged(bridge.ip());
        }
    }

    /**
     * The address is parsed before the contribution sees it, so onBridgeIPChanged always receives
     * an InetAddress.
     */
    private void updateBridgeIP(@NotNull BridgeAndToolContribution contribution, @NotNull String addressString)
    {
        InetAddress ipAddress = asInetAddress(addressString);
        contribution.onBridgeIPChanged(ipAddress);
    }

    @NotNull
    private InetAddress asInetAddress(@NotNull String addressString)
    {
        InetAddress resultAddress;
        try
        {
            resultAddress = Inet4Address.getByName(addressString);
        }
        catch (UnknownHostException e)
        {
            assert false : "Invalid address entered. This should not be possible.";
            throw new RuntimeException(e);
        }
        return resultAddress;
    }

    /**
     * Setting the selection programmatically fires the action listener, which would report the
     * same address back through onBridgeIPChanged. Wrapping the change in
     * runWithoutFiringActionsEvents keeps it from echoing.
     */
    void setBridgeIPAddress(@NotNull InetAddress address)
    {
        bridgeSelector.runWithoutFiringActionsEvents(() -> findAndSetBridgeIP(address));
    }

    /**
     * Matches by InetAddress.equals, which compares address bytes. The first matching entry wins,
     * and a new entry is added only when none match.
     */
    private void findAndSetBridgeIP(@NotNull InetAddress address)
    {
        Optional<DiscoveredBridge> bridgeToSelect = bridgeSelector
                .getAllItems().stream()
                .filter(discoveredBridge -> discoveredBridge.ip().equals(address))
                .findFirst();

        // Calling again with the same address finds the custom entry added earlier, so repeated
        // calls do not add duplicates.
        OptionalUtil.ifPresentOrElse(bridgeToSelect,
                                     bridgeSelector::setSelectedItem,
                                     () -> addAndSelectCustomBridge(address));
    }

    /**
     * The custom entry stays in the list until updateOnlineBridges clears all items.
     */
    private void addAndSelectCustomBridge(@NotNull InetAddress address)
    {
        DiscoveredBridge customBridge = new DiscoveredBridge(address);
        bridgeSelector.addItem(customBridge);
        bridgeSelector.setSelectedItem(customBridge);
    }

    /**
     * The tool display is redrawn as well, because without a bridge the tool state is shown as
     * unknown.
     */
    void setBridgeDisconnected()
    {
        connectedBridgeInfo = null;
        updateBridgeConnection();
        updateToolConnection();
    }

    /**
     * Stores the info first, because both update methods read the fields rather than taking
     * parameters.
     */
    void setBridgeConnected(@NotNull BridgeInfo bridgeInfo)
    {
        connectedBridgeInfo = bridgeInfo;
        updateBridgeConnection();
        updateToolConnection();
    }

    /**
     * The bridge display is left unchanged; only the tool icon and panel change.
     */
    void setToolDisconnected()
    {
        connectedToolInfo = null;
        updateToolConnection();
    }

    void setToolConnected(@NotNull ToolInfo toolInfo)
    {
        connectedToolInfo = toolInfo;
        updateToolConnection();
    }

    /**
     * Reads connectedBridgeInfo once per call, so each redraw reflects the latest setter.
     */
    private void updateBridgeConnection()
    {
        if (connectedBridgeInfo == null)
        {
            showBridgeDisconnected();
        }
        else
        {
            showBridgeConnected(connectedBridgeInfo);
        }
    }

    /**
     * Order matters: the bridge check comes first. With no bridge and a stored tool, the result is
     * still the unknown icon, not the connected one.
     */
    private void updateToolConnection()
    {
        if (connectedBridgeInfo == null)
        {
            showToolConnectionUnknown();
        }
        else if (connectedToolInfo == null)
        {
            showToolDisconnected();
        }
        else
        {
            showToolConnected(connectedToolInfo);
        }
    }

    /**
     * Hides the version warnings as well, since they describe the bridge that is no longer
     * connected.
     */
    private void showBridgeDisconnected()
    {
        bridgeConnectionImage.setIcon(connectionNotOKIcon);
        bridgeDetails.setVisible(false);
        versionCompatibility.setVisible(false);
    }

    /**
     * checkCompatibility runs first because it also sets which version warning is shown; its
     * result only picks the icon.
     */
    private void showBridgeConnected(@NotNull BridgeInfo bridgeInfo)
    {
        if (checkCompatibility(bridgeInfo))
        {
            bridgeConnectionImage.setIcon(connectionOKIcon);
        }
        else
        {
            bridgeConnectionImage.setIcon(invalidConnectionIcon);
        }

        bridgeSerialNumber.setText(bridgeInfo.serialNumber().toString());
        bridgeSoftwareVersion.setText(bridgeInfo.softwareVersion().toString());
        bridgeDetails.setVisible(true);
    }

    /**
     * A null from either supported flag counts as compatible. The URCap check is also skipped when
     * minURCapsVersion is null. Example: bridge software unsupported and URCap supported shows
     * only the bridge warning and returns false.
     */
    private boolean checkCompatibility(@NotNull BridgeInfo bridgeInfo)
    {
        boolean badBridgeSoftwareVersion = false;
        boolean badURCapVersion = false;

        if (bridgeInfo.isBridgeSoftwareVersionSupported() != null)
            badBridgeSoftwareVersion = !bridgeInfo.isBridgeSoftwareVersionSupported();
        if (bridgeInfo.minURCapsVersion() != null && bridgeInfo.isURCapVersionSupported() != null)
            badURCapVersion = !bridgeInfo.isURCapVersionSupported();

        if (badBridgeSoftwareVersion && badURCapVersion)
        {
            showDoubleBadVersion(true);
        }
        else if (badBridgeSoftwareVersion)
        {
            showBadBridgeSoftwareVersion(true);
        }
        else if (badURCapVersion)
        {
            showBadURCapVersion(true);
        }
        else
        {
            versionCompatibility.setVisible(false);
        }
        // True only when neither check failed, so any single mismatch gives the warning icon.
        return !(badBridgeSoftwareVersion || badURCapVersion);
    }

    /**
     * Each show method sets all three message boxes, so the previous warning is always cleared
     * when another is chosen.
     */
    private void showBadURCapVersion(boolean show)
    {
        badURCapVersion.setVisible(show);
        badBridgeSoftwareVersion.setVisible(!show);
        doubleBadVersion.setVisible(!show);
        versionCompatibility.setVisible(show);
    }

    private void showBadBridgeSoftwareVersion(boolean show)
    {
        badURCapVersion.setVisible(!show);
        badBridgeSoftwareVersion.setVisible(show);
        doubleBadVersion.setVisible(!show);
        versionCompatibility.setVisible(show);
    }

    /**
     * Passing false would hide the double warning and reveal the other two; checkCompatibility
     * only ever passes true.
     */
    private void showDoubleBadVersion(boolean show)
    {
        badURCapVersion.setVisible(!show);
        badBridgeSoftwareVersion.setVisible(!show);
        doubleBadVersion.setVisible(show);
        versionCompatibility.setVisible(show);
    }

    /**
     * The unknown icon is used while no bridge is connected, since tool state cannot be known
     * then.
     */
    private void showToolConnectionUnknown()
    {
        toolConnectionImage.setIcon(connectionUnknownIcon);
        toolDetails.setVisible(false);
        toolNeedsFirmwareUpdatePanel.setVisible(false);
    }

    /**
     * The firmware panel is hidden too, so a stale warning from an earlier tool does not remain.
     */
    private void showToolDisconnected()
    {
        toolConnectionImage.setIcon(connectionNotOKIcon);
        toolDetails.setVisible(false);
        toolNeedsFirmwareUpdatePanel.setVisible(false);
    }

    /**
     * Does not store toolInfo. A later updateToolConnection redraws from connectedToolInfo and may
     * replace what this call showed.
     */
    void showToolConnected(@NotNull ToolInfo toolInfo)
    {
        if (toolInfo.needsFirmwareUpdate())
        {
            toolConnectionImage.setIcon(invalidConnectionIcon);
        }
        else
        {
            toolConnectionImage.setIcon(connectionOKIcon);
        }

        toolSerialNumber.setText(toolInfo.serialNumber().toString());
        toolSoftwareVersion.setText(toolInfo.softwareVersion().toString());
        // The warning panel and the icon choice both follow needsFirmwareUpdate, so they always
        // agree.
        toolNeedsFirmwareUpdatePanel.setVisible(toolInfo.needsFirmwareUpdate());
        toolDetails.setVisible(true);
    }

    /**
     * Replaces the whole list, including custom entries added for typed addresses. A later
     * setBridgeIPAddress adds the current address back if it is no longer present.
     */
    void updateOnlineBridges(@NotNull ArrayList<DiscoveredBridge> bridges)
    {
        bridgeSelector.runWithoutFiringActionsEvents(() -> {
            bridgeSelector.removeAllItems();
            bridges.forEach(bridgeSelector::addItem);
        });
    }
}
