/*
 * Builds the static help page of the installation node: a logo in the top-right corner, and below
 * it a three-column grid with a heading, a QR code image and a small info box of text under each
 * code. Nothing on the page is connected to the contribution, so it holds no state and reacts to
 * no input. The contribution is passed in but never used while the panel is built.
 */
package com.jalvivik.core.installation_node.help;

import com.jalvivik.ui.component.AbstractMessageBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.LabelMainHeading;
import com.jalvivik.ui.component.MessageBoxSmall;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.SpinImage;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;

import java.awt.Dimension;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class HelpView implements SwingInstallationNodeView<HelpContribution> {

    @NotNull
    private final ImagePanel logo = new ImagePanel(
            SpinIcon.LOGO_INSTALLATION_NODE.load());

    @Override
    public void buildUI(@NotNull JPanel panel, @NotNull HelpContribution contribution) {
        // The row spec gives the logo row its natural height. It surrounds the second row with
        // flexible space, so the QR grid sits centred vertically in the remaining area.
        panel.setLayout(UR_MigLayout.equalColumns(12, 20,
                "[]push[center]push"));

        // Columns 9 to 11 of the first row hold the logo, aligned right, which places it in the
        // top-right corner.
        panel.add(logo, "cell 9 0, span 3, right");

        JPanel qrCodePanel = new JPanel();
        qrCodePanel.setLayout(
                UR_MigLayout.equalColumns(3, 20, "[][][]"));
        // Edge length of each square QR image. All three loads use it so the three columns line
        // up.
        int size = 300;

        // A box for the label above the QR code.
        LabelMainHeading URCapBox = new LabelMainHeading("URCap");
        LabelMainHeading DashboardBox = new LabelMainHeading("Dashboard");
        LabelMainHeading SDSeriesBox = new LabelMainHeading("SD Series");

        // A box that contains label under the QR code.
        MessageBoxSmall pluginMessageBox = new MessageBoxSmall(
                "docs.plugins.vendor.example",
                AbstractMessageBox.Type.INFO);

        MessageBoxSmall dashboardMessageBox = new MessageBoxSmall(
                "docs.dashboard.vendor.example",
                AbstractMessageBox.Type.INFO);

        MessageBoxSmall sdseriesMessageBox = new MessageBoxSmall(
                "docs.sdseries.vendor.example",
                AbstractMessageBox.Type.INFO);

        // Row 0 holds the headings, row 1 the QR images and row 2 the info boxes. The same column
        // index ties each heading to its image and its text.
        qrCodePanel.add(URCapBox,"cell 0 0, center");
        qrCodePanel.add(DashboardBox,"cell 1 0, center");
        qrCodePanel.add(SDSeriesBox,"cell 2 0, center");

        qrCodePanel.add(new ImagePanel(
                        SpinImage.PLUGIN_UR_QR_CODE.load(
                                new Dimension(size, size))),
                "cell 0 1, center");
        qrCodePanel.add(new ImagePanel(
                        SpinImage.DASHBOARD_QR_CODE.load(
                                new Dimension(size, size))),
                "cell 1 1, center");
        qrCodePanel.add(new ImagePanel(
                        SpinImage.SDSERIES_QR_CODE.load(
                                new Dimension(size, size))),
                "cell 2 1, center");

        qrCodePanel.add(pluginMessageBox,
                "cell 0 2, center");
        qrCodePanel.add(dashboardMessageBox,
                "cell 1 2, center");
        qrCodePanel.add(sdseriesMessageBox,
                "cell 2 2, center");

        // The QR grid fills the second row across all 12 columns, centred below the logo row.
        panel.add(qrCodePanel,
                "cell 0 1, span 12, center");
    }
}
