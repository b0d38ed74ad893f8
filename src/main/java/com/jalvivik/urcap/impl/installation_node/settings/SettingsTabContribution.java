/*
 * Backs the installation settings tab. It reads bridge and tool details from the daemon through a
 * new XMLRPCClient for each call. It writes them as localized text into the SettingsTabView
 * labels, and it keeps the LED level, buzzer state and bridge IP in the installation DataModel.
 * openView fills the labels once and starts a one-second timer that first waits for a successful
 * ping and then repeats the refresh; closeView cancels that timer, so the two calls belong
 * together. The IP keyboard and its callback store a new address, try to connect to it, and then
 * either refresh the labels or show a warning.
 */
package com.jalvivik.urcap.impl.installation_node.settings;

import com.jalvivik.urcap.impl.daemons.xmlrpc.XMLRPCClient;
import com.jalvivik.urcap.impl.installation_node.InstallationContribution;
import com.jalvivik.urcap.impl.localization.CommandNamesResource;
import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.util.Bridge;
import com.jalvivik.urcap.impl.util.PopupTool;
import com.jalvivik.urcap.impl.util.Tool;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.awt.EventQueue;
import java.util.Timer;
import java.util.TimerTask;

public class SettingsTabContribution {
    /**
     * DataModel keys. If one is renamed, installations saved under the old key fall back to the
     * defaults in the getters below.
     */
    private static final String KEY_LED_INTENSITY = "KEY_LED_INTENSITY";
    private static final String KEY_BUZZER_INTENSITY = "KEY_BUZZER_INTENSITY";
    private static final String KEY_BRIDGE_IP = "KEY_BRIDGE_IP";

    private final SettingsTabView settingsTabView;
    private final DataModel model;
    private final LanguagePack languagePack;

    /**
     * A single keyboard instance, created once; getKeyboardForIp sets its initial value again
     * before each use.
     */
    private final KeyboardTextInput ipKeyboard;
    /**
     * Set by openView and cancelled by closeView; it is null until the tab has been opened.
     */
    private java.util.Timer uiTimer;

    public SettingsTabContribution(InstallationAPIProvider apiProvider, SettingsTabView settingsTabView, DataModel model) {
        this.settingsTabView = settingsTabView;
        this.model = model;
        languagePack = new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization());
        ipKeyboard = apiProvider.getUserInterfaceAPI().getUserInteraction().getKeyboardInputFactory().createStringKeyboardInput();
    }

    public void initDataModel() {
    }

    public String NodeTitle() {
        return getCommandNamesResource().nodeTabSettingInstallation();
    }

    /**
     * Reads the text resource statically from LanguagePack, not through the instance built in the
     * constructor.
     */
    public TextResource getTextResource() {
       return LanguagePack.getTextResource();
    }

    private CommandNamesResource getCommandNamesResource() {
        return languagePack.getCommandNamesResource();
    }

    public void openView() {
        // Fills the labels at once so the tab is not blank before the first timer tick. A daemon
        // failure here gives default Bridge and Tool objects rather than an exception.
        Bridge bridgeSettings = getBridgeSettings();
        Tool toolSettings = getToolSettings();
        settingsTabView.setLblBridgeSoftwareVersion(getTextResource().bridgeSoftwareVersionInstallationSetting() + bridgeSettings.softwareVersion);
        settingsTabView.setLblToolFirmwareVersion(getTextResource().toolFirmwareVersionInstallationSetting() + toolSettings.firmwareVersion);
        settingsTabView.setLblBridgeSerialNumber(getTextResource().installationSettingBridgeSerialNumber() + bridgeSettings.serialNumber);
        settingsTabView.setLblToolSerialNumber(getTextResource().installationSettingToolSerialNumber() + toolSettings.serialNumber);
        settingsTabView.setLblSDName(getTextResource().installationSettingTool() + getToolName(toolSettings.serialNumber));
        settingsTabView.setLblLEDSlider(getTextResource().installationSettingLEDLabel());
        settingsTabView.setLblBuzzer(getTextResource().installationSettingBuzzerLabel());

        // wait until the daemon answers a ping, then refresh the labels every second
        final int[] threadCheck = {0};
        // The one-element array lets the anonymous classes change state they can only capture as
        // an effectively final local: 0 means still pinging, 1 means the daemon answered and each
        // tick refreshes. The timer is a daemon thread that runs at once and then every 1000 ms,
        // so it does not keep the JVM alive.
        uiTimer = new java.util.Timer(true);
        uiTimer.schedule(new TimerTask() {
            public void run() {
                // Each tick only schedules work on the Swing event thread, because the labels may
                // only be changed there.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        if (threadCheck[0] < 2) {
                            if (threadCheck[0] < 1) {
                                try {
                                    XMLRPCClient xmlrpcClient = new XMLRPCClient();
                                    // A successful ping moves to state 1 and a failed one stays at
                                    // 0; either way this tick returns without refreshing. If the
                                    // client throws, the trace is printed and the tick falls
                                    // through to the refresh below.
                                    if (xmlrpcClient.ping()) {
                                        threadCheck[0] = 1;
                                    }
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Same refresh as in openView, except that the tool label puts a space
                            // before the tool name.
                            Bridge bridgeSettings = getBridgeSettings();
                            Tool toolSettings = getToolSettings();
                            settingsTabView.setLblBridgeSoftwareVersion(getTextResource().bridgeSoftwareVersionInstallationSetting() + bridgeSettings.softwareVersion);
                            settingsTabView.setLblToolFirmwareVersion(getTextResource().toolFirmwareVersionInstallationSetting() + toolSettings.firmwareVersion);
                            settingsTabView.setLblBridgeSerialNumber(getTextResource().installationSettingBridgeSerialNumber() + bridgeSettings.serialNumber);
                            settingsTabView.setLblToolSerialNumber(getTextResource().installationSettingToolSerialNumber() + toolSettings.serialNumber);
                            settingsTabView.setLblSDName(getTextResource().installationSettingTool() + " " + getToolName(toolSettings.serialNumber));
                            settingsTabView.setLblLEDSlider(getTextResource().installationSettingLEDLabel());
                            settingsTabView.setLblBuzzer(getTextResource().installationSettingBuzzerLabel());
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public void closeView() {
        // The null check lets closeView run even when openView was never called.
        if (uiTimer != null)
            uiTimer.cancel();
    }

    public String getTitleText() {
        return getTextResource().installationSettingTitle();
    }

    /**
     * Uses a new client for each call. Any exception is printed and replaced by a
     * default-constructed Bridge, so callers never see the failure.
     */
    public Bridge getBridgeSettings() {
        try {
            XMLRPCClient xmlrpcClient = new XMLRPCClient();
            return xmlrpcClient.getBridge();
        } catch (Exception e) {
            e.printStackTrace();
            return new Bridge();
        }
    }

    /**
     * Same fallback as getBridgeSettings, returning a default-constructed Tool.
     */
    public Tool getToolSettings() {
        try {
            XMLRPCClient xmlrpcClient = new XMLRPCClient();
            return xmlrpcClient.getTool();
        } catch (Exception e) {
            e.printStackTrace();
            return new Tool();
        }
    }

    public int getLedIntensity() {
        // Returns 100 when nothing has been stored yet.
        return model.get(KEY_LED_INTENSITY, 100);
    }

    public void setLedIntensity(int value) {
        model.set(KEY_LED_INTENSITY, value);
    }

    public boolean getBuzzerIntensity() {
        // Defaults to true (buzzer enabled), which the view shows as an unselected toggle.
        return model.get(KEY_BUZZER_INTENSITY, true);
    }

    public void setBuzzerIntensity(boolean state) {
        model.set(KEY_BUZZER_INTENSITY, state);
    }

    public String getBridgeIP() {
        // Falls back to a fixed default address when no IP has been stored.
        return model.get(KEY_BRIDGE_IP, "192.168.37.1");
    }

    public void setBridgeIP(String ip) {
        // Stores the address in the model first, then passes it to a new InstallationContribution
        // through updateBridgeIp.
        model.set(KEY_BRIDGE_IP, ip);
        InstallationContribution installationContribution = new InstallationContribution();
        installationContribution.updateBridgeIp(ip);
    }

    public String getSetBridgeIPName() {
        return getTextResource().installationSettingSetSpinBridgeIP();
    }

    /**
     * Starts from the no-connection text, which is kept for any serial that is not exactly 12
     * characters long, including an empty one. For 12 characters, substring(3, 4) picks the model:
     * a serial like ABC2 followed by eight more characters yields "2" and so the SD70 text, "1"
     * gives SD35, and any other digit returns the not-exist text at once. A non-digit there makes
     * Integer.parseInt throw NumberFormatException to the caller, and a null serial throws
     * NullPointerException.
     */
    public String getToolName(String serialNumber) {
        String toolName = getTextResource().installationSettingNoToolConnection();
        if (serialNumber.length() == 12) {
            String modelDigit = serialNumber.substring(3, 4);
            switch (Integer.parseInt(modelDigit)) {
                case 1:
                    toolName = getTextResource().installationSettingSD35();
                    break;
                case 2:
                    toolName = getTextResource().installationSettingSD70();
                    break;
                default:
                    return getTextResource().installationSettingToolNotExist();
            }
        }
        return toolName;
    }

    public KeyboardTextInput getKeyboardForIp() {
        // Sets the shared keyboard to the stored IP each time, so it opens on the current value.
        ipKeyboard.setInitialValue(getBridgeIP());
        return ipKeyboard;
    }

    public KeyboardInputCallback<String> getCallbackForIp() {
        return new KeyboardInputCallback<String>() {
            @Override
            public void onOk(String value) {
                // The field and the model are updated before the connection attempt, so an address
                // that fails to connect still stays stored.
                settingsTabView.setDefaultIp(value);
                setBridgeIP(value);
                try {
                    XMLRPCClient xmlrpcClient = new XMLRPCClient();
                    // Connects to the typed address with the port argument 1502. The labels are
                    // refreshed from the daemon only on success; otherwise a warning shows the
                    // connection error text taken from a new client.
                    if (xmlrpcClient.connect(value, 1502)) {
                        Bridge bridgeSettings = getBridgeSettings();
                        Tool toolSettings = getToolSettings();
                        settingsTabView.setLblBridgeSoftwareVersion(getTextResource().bridgeSoftwareVersionInstallationSetting() + bridgeSettings.softwareVersion);
                        settingsTabView.setLblToolFirmwareVersion(getTextResource().toolFirmwareVersionInstallationSetting() + toolSettings.firmwareVersion);
                        settingsTabView.setLblBridgeSerialNumber(getTextResource().installationSettingBridgeSerialNumber() + bridgeSettings.serialNumber);
                        settingsTabView.setLblToolSerialNumber(getTextResource().installationSettingToolSerialNumber() + toolSettings.serialNumber);
                        settingsTabView.setLblSDName(getTextResource().installationSettingTool() + getToolName(toolSettings.serialNumber));
                        settingsTabView.setLblLEDSlider(getTextResource().installationSettingLEDLabel());
                        settingsTabView.setLblBuzzer(getTextResource().installationSettingBuzzerLabel());
                    } else {
                        PopupTool.showDialogWarning(new XMLRPCClient().getConnectionError(), getTextResource().connectionError());
                    }
                } catch (Exception e) {
                    // Exceptions from connecting or refreshing are only printed; the field and the
                    // stored IP keep the new value.
                    e.printStackTrace();
                }
            }
        };
    }

}
