/*
 * Supplies the toolbar entry: a scaled logo icon, a fixed content height of 600, and a
 * contribution built for each context. createToolbar keeps the contribution it builds and stop
 * forwards to it, so only the most recent one is stopped.
 */
package com.jalvivik.urcap.impl.program_nodes.toolbar;

import com.jalvivik.urcap.impl.installation_node.Stoppable;
import com.jalvivik.urcap.impl.util.Constants;
import com.ur.urcap.api.contribution.toolbar.ToolbarConfiguration;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Toolbar service
 */
public class GuideToolbarService implements SwingToolbarService, Stoppable {

    private GuideToolbarContribution toolbarContribution;

    /**
     * @return the icon shown in the activation button of the toolbar.
     */
    @Override
    public Icon getIcon() {
        BufferedImage image = null;
        try {
            image = ImageIO.read(Objects.requireNonNull(getClass().getResource(Constants.OTHER_ICONS.SR_LOGO_TOOLBAR)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the resource is missing or unreadable, a stack trace is printed and image stays null,
        // and requireNonNull then throws NullPointerException. Width is fixed at 89 and height -1
        // keeps the aspect ratio, so a 178x50 image becomes 89x25.
        return new ImageIcon(Objects.requireNonNull(image).getScaledInstance(89, -1, Image.SCALE_SMOOTH));
    }

    /**
     * Set the height of your toolbar content.
     */
    @Override
    public void configureContribution(ToolbarConfiguration toolbarConfiguration) {
        toolbarConfiguration.setToolbarHeight(600);
    }

    /**
     * @return the UI contribution for the toolbar
     */
    @Override
    public SwingToolbarContribution createToolbar(ToolbarContext toolbarContext) {
        toolbarContribution = new GuideToolbarContribution(toolbarContext);
        return toolbarContribution;
    }

    /**
     * Stops the toolbar contribution
     */
    @Override
    public void stop() {
        // Throws NullPointerException if createToolbar has not run yet, since the field is set
        // only there.
        toolbarContribution.stop();
    }
}
