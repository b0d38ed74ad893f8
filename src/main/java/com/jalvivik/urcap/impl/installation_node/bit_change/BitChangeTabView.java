/*
 * Builds the Swing panel for a bit changer tab: a left column with a title, divider, teaching
 * heading, info text, teach buttons A, B and C each beside a hidden approve tick, and a move
 * button; a middle picture; and a logo on the right. The constructor loads and scales the three
 * station pictures, and buildUI creates the buttons and the picture label, so buildUI must run
 * before any of the enable or icon setters, which would otherwise dereference null fields. Button
 * clicks delegate to the contribution for teaching and to moveRobotSafe for motion, and the
 * contribution's state is fed back through the public setters.
 */
package com.jalvivik.urcap.impl.installation_node.bit_change;

import com.jalvivik.urcap.impl.util.ImageHelper;
import com.jalvivik.urcap.impl.util.PopupTool;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingStandards;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementErrorEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.value.Pose;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class BitChangeTabView {
    private final UserInterfaceAPI uiAPI;
    private final SwingAbstractStyle style;
    private final JPanel mountingPanel = new JPanel();
    private JLabel lblBitChangeImg;
    /**
     * These ticks are created with the object rather than in buildUI, so the visibility setters
     * below work even before buildUI runs; they get their icon only inside buildUI.
     */
    private final JLabel savedLabelA = new JLabel();  // Approve label
    private final JLabel savedLabelB = new JLabel();  // Approve label
    private final JLabel savedLabelC = new JLabel();  // Approve label
    private final JLabel savedLabelMove = new JLabel();  // Approve label
    /**
     * Station pictures for points A, B and C, scaled to 350 by 250 in the constructor and swapped
     * into lblBitChangeImg by setTeachIcon.
     */
    private ImageIcon iconA;
    private ImageIcon iconB;
    private ImageIcon iconC;
    private JButton TeachPointAButton;
    private JButton TeachPointBButton;
    private JButton TeachPointCButton;
    private JButton MoveToFeatureButton;

    public BitChangeTabView(SwingAbstractStyle style, ViewAPIProvider apiProvider) {
        this.uiAPI = apiProvider.getUserInterfaceAPI();
        this.style = style;

        // All image loading shares one try block: if any resource is missing, requireNonNull
        // throws, the trace is printed and construction carries on, leaving every icon not yet
        // assigned as null, so setTeachIcon would then blank the picture instead of failing.
        try {
            ImageIcon imgTCPCustom = new ImageIcon(ImageHelper.read("/com/jalvivik/urcap/icons/customTCP21.png"));
            ImageIcon imgTCPStandard = new ImageIcon(ImageHelper.read("/com/jalvivik/urcap/icons/toolStandardTCP.png"));
            imgTCPCustom = ImageHelper.scaleImage(imgTCPCustom, 400, 300);
            imgTCPStandard = ImageHelper.scaleImage(imgTCPStandard, 400, 300);

            this.iconA = new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/bitChangerA.JPG")));
            this.iconB = new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/bitChangerB.JPG")));
            this.iconC = new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/bitChangerC.JPG")));

            this.iconA = ImageHelper.scaleImage(iconA, 350,250);
            this.iconB = ImageHelper.scaleImage(iconB, 350,250);
            this.iconC = ImageHelper.scaleImage(iconC, 350,250);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed at 1; nothing in this class varies it.
     */
    public int getIndex() {
        return 1;
    }

    public JPanel buildUI(JPanel parentPanel, BitChangeTabContribution contribution) {
        // A fresh GroupLayout is installed on the same mountingPanel each time this runs,
        // replacing any earlier layout and components.
        GroupLayout layout = new GroupLayout(mountingPanel);
        this.mountingPanel.setLayout(layout);
        // Automatic gaps are off, so the only spacing is the explicit style.getVerticalSpacing()
        // gaps between the button rows.
        layout.setAutoCreateContainerGaps(false);
        layout.setAutoCreateGaps(false);

        JLabel lblTitle = createLabel(contribution, true, style.getURFontSizeMainHeading());
        JLabel lblLogo = createLogo("/com/jalvivik/urcap/icons/SR_LOGO_BORDER.png");
        // The picture label starts with the A station image at the same 350 by 250 size used for
        // iconA, so the first setTeachIcon("A") causes no size jump.
        this.lblBitChangeImg = ImageHelper.loadImage("/com/jalvivik/urcap/icons/bitChangerA.JPG", 350,250);

        JTextArea txtTCP = createInfoText(contribution);
        // Overrides the 350 by 200 size set in createInfoText, giving a box 100 high; the maximum
        // is reset too so GroupLayout cannot stretch it.
        txtTCP.setPreferredSize(new Dimension(350, 100));
        txtTCP.setMaximumSize(txtTCP.getPreferredSize());

        JPanel horizontalLine = createHorozontalLine(parentPanel);

        /*****************************************************************
         * Create calibration part
         ****************************************************************/
        JLabel lblCalibHeadline = SwingStandards.createLabel(contribution.getTeachTitleText(), true, false, new Dimension(400, 50), style.getURFontSizeMainHeading());
        TeachPointAButton = createPointAButton(contribution);
        TeachPointBButton = createPointBButton(contribution);
        TeachPointCButton = createPointCButton(contribution);
        // These four assignments are what make the public enable setters usable; before this point
        // the button fields are null.
        MoveToFeatureButton = createMoveHereButton(contribution);

        // Add image icons to labels
        savedLabelA.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/approve.png"))));
        savedLabelB.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/approve.png"))));
        savedLabelC.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/approve.png"))));
        savedLabelMove.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/approve.png"))));

        // Only the A, B and C ticks start hidden; the contribution reveals them through
        // setApproveLabelAVisible and its siblings once a point is stored.
        savedLabelA.setVisible(false);  // Initially hidden
        savedLabelB.setVisible(false);  // Initially hidden
        savedLabelC.setVisible(false);  // Initially hidden

        // HORIZONTAL
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup()
                                .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(horizontalLine, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lblCalibHeadline, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtTCP, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(TeachPointAButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(savedLabelA, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)  // Show only if calibrated
                                )
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(TeachPointBButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(savedLabelB, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)  // Show only if calibrated
                                )
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(TeachPointCButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(savedLabelC, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)  // Show only if calibrated
                                )
                                .addComponent(MoveToFeatureButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(lblBitChangeImg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(lblLogo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );

        // VERTICAL
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(horizontalLine, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblCalibHeadline, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtTCP, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(TeachPointAButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(savedLabelA, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addGap(style.getVerticalSpacing())
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(TeachPointBButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(savedLabelB, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addGap(style.getVerticalSpacing())
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(TeachPointCButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(savedLabelC, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addGap(style.getVerticalSpacing())
                                .addComponent(MoveToFeatureButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lblBitChangeImg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lblLogo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );

        // Returns the shared mountingPanel field rather than a new panel, so the caller receives
        // the same instance on every call.
        return mountingPanel;
    }

    /* HELPER FUNCTIONS */
    JPanel createHorozontalLine(final JPanel parentPanel) {
        // The divider is an anonymous panel whose paintComponent draws a line along its top edge,
        // reading the parent's width at each repaint so the line follows the parent's size.
        JPanel line = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                g.drawLine(0, 0, parentPanel.getWidth(), 0);
                style.getURColor();
                g.setColor(SwingAbstractStyle.URColor.UR_BLACK);
            }
        };
        return line;
    }

    /**
     * The text is always the contribution's title text; only boldness and font size come from the
     * arguments, and the height comes from the style's default component height.
     */
    private JLabel createLabel(final BitChangeTabContribution contribution, boolean isBold, int fontSize) {
        JLabel label = new JLabel();
        label.setText(contribution.getTitleText());
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setHorizontalAlignment(SwingConstants.LEADING);
        label.setPreferredSize(new Dimension(style.getStandardComponentWidth(), style.getURComponentHeightDefault()));

        label.setFont(new Font(label.getFont().getFontName(), isBold ? style.getUrFontStyleBold() : style.getUrFontStylePlain(), fontSize));
        return label;
    }

    private JLabel createLogo(String path) {
        JLabel drawing = new JLabel();

        drawing.setHorizontalAlignment(SwingConstants.RIGHT);
        drawing.setVerticalAlignment(SwingConstants.TOP);

        // Unlike the other resource loads, this one has no requireNonNull guard, so a missing path
        // passes a null URL straight to ImageIcon.
        drawing.setIcon(new ImageIcon(getClass().getResource(path)));
        // GroupLayout sizes the logo from its preferred size, so this explicit size is superseded
        // once the layout is applied.
        drawing.setSize(style.getDefaultLogoSize());
        return drawing;
    }

    private JButton createPointAButton(final BitChangeTabContribution contribution) {
        JButton btn = new JButton(contribution.getTeachAText());
        btn.setFocusPainted(false);
        // The 250 by 60 preferred size is what the layout actually uses, since every button is
        // added with PREFERRED_SIZE bounds; the style's maximum only applies where a layout
        // stretches components.
        btn.setPreferredSize(new Dimension(250, 60));
        btn.setMaximumSize(style.getButtonSizeDefault());

        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Re-teaching A means starting a new station: if a feature already exists, the
                // user must confirm before anything is discarded.
                if (contribution.featureIsSet()) {
                    int selectionRemove = PopupTool.showDialogOptionWarning(
                            "Do you want to teach a new bit changer station?",
                            "Warning - Bit changer station already taught", "No", "Yes", new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                    // Any result above 0 counts as agreement; 0 or a negative value, such as a
                    // closed dialog, leaves the stored points and feature untouched and A is not
                    // taught.
                    if (selectionRemove > 0) {
                        // Old points and the feature are removed before point A is recorded, so
                        // the new A never sits alongside data from the previous station.
                        contribution.removePoints();
                        contribution.removeFeature();
                        contribution.setPointA();
                    }
                } else {
                    // With no feature yet, A is taught directly without any prompt.
                    contribution.setPointA();
                }
            }
        });

        return btn;
    }

    private JButton createPointBButton(final BitChangeTabContribution contribution) {
        JButton btn = new JButton(contribution.getTeachBText());
        btn.setFocusPainted(false);
        btn.setPreferredSize(new Dimension(250, 60));
        btn.setMaximumSize(style.getButtonSizeDefault());
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // There is no guard here; whether B can be taught before A rests only on the
                // enabled state set through setTeachPointBButtonEnabled.
                contribution.setPointB();
            }
        });
        return btn;
    }

    private JButton createPointCButton(final BitChangeTabContribution contribution) {
        JButton btn = new JButton(contribution.getTeachCText());
        btn.setFocusPainted(false);
        btn.setPreferredSize(new Dimension(250, 60));
        btn.setMaximumSize(style.getButtonSizeDefault());
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Like B, C relies on setTeachPointCButtonEnabled to stop it being pressed out of
                // order.
                contribution.setPointC();
            }
        });
        return btn;
    }

    private JButton createMoveHereButton(final BitChangeTabContribution contribution) {
        JButton btn = new JButton(contribution.getMoveToFeatureText());
        btn.setFocusPainted(false);
        btn.setPreferredSize(new Dimension(250, 60));
        btn.setMaximumSize(style.getButtonSizeDefault());
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The target pose is read from the contribution at click time, not when the button
                // is built, so a feature taught later is still picked up.
                moveRobotSafe(contribution.getSpinBitChangeFeature());
            }
        });
        return btn;
    }

    private JTextArea createInfoText(final BitChangeTabContribution contribution) {
        JTextArea info = new JTextArea();
        info.setText(contribution.getInfoText());
        // Line wrap together with word wrap breaks long info text at word boundaries inside the
        // fixed 350-wide box.
        info.setLineWrap(true);
        info.setPreferredSize(new Dimension(350,200));
        info.setMaximumSize(info.getPreferredSize());
        // Read-only, so the operator can read but not change the guidance text.
        info.setEditable(false);
        info.setWrapStyleWord(true);
        info.setFont(new Font(info.getFont().getFontName(), style.getUrFontStylePlain(), style.getUrFontSizeDefault()));
        return info;
    }

    public void moveRobotSafe(Pose pose) {
        // A null pose, for example before any feature exists, makes the button do nothing instead
        // of opening the move screen.
        if (pose != null) {
            // The pose is handed to the URCap user-interaction API, which asks the operator to
            // move the robot to it; both callback methods are empty, so neither completion nor
            // failure changes this view.
            uiAPI.getUserInteraction().getRobotMovement().requestUserToMoveRobot(pose, new RobotMovementCallback() {
                @Override
                public void onComplete(MovementCompleteEvent movementCompleteEvent) {
                    // Intentionally left blank
                }

                @Override
                public void onError(MovementErrorEvent movementErrorEvent) {
                    // Intentionally left blank
                }
            }
            );
        }

    }

    /**
     * Takes a boxed Boolean, so passing null throws on unboxing; the same holds for the two
     * teach-button setters below.
     */
    public void setMoveBtnEnabled(Boolean state) {
        MoveToFeatureButton.setEnabled(state);
    }
    public void setTeachPointBButtonEnabled(Boolean state) {
        TeachPointBButton.setEnabled(state);
    }
    public void setTeachPointCButtonEnabled(Boolean state) {
        TeachPointCButton.setEnabled(state);
    }

    /**
     * Shows or hides the tick beside the A button; the B and C versions below do the same for
     * their rows.
     */
    public void setApproveLabelAVisible(boolean state) {
        savedLabelA.setVisible(state);
    }
    public void setApproveLabelBVisible(boolean state) {
        savedLabelB.setVisible(state);
    }
    public void setApproveLabelCVisible(boolean state) {
        savedLabelC.setVisible(state);
    }

    /**
     * Switches on the point name: "A", "B" or "C" show the matching station picture, any other
     * string leaves the current picture as it is, and a null argument throws because a switch on a
     * null String fails.
     */
    public void setTeachIcon(String point) {
        switch (point) {
            case "A" -> this.lblBitChangeImg.setIcon(this.iconA);
            case "B" -> this.lblBitChangeImg.setIcon(this.iconB);
            case "C" -> this.lblBitChangeImg.setIcon(this.iconC);
        }
    }
}
