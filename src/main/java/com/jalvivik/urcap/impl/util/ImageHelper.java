/*
 * Loads images from resources next to this class and wraps them for Swing. read resolves and
 * decodes the image; loadImage turns any IOException into an empty label after printing the stack
 * trace, and the sized overload scales only when an icon was actually loaded.
 */
package com.jalvivik.urcap.impl.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Loads images from the bundle's resources.
 */
public class ImageHelper {

    public static BufferedImage read(String path) throws IOException {
        // A path without a leading slash is resolved against this class's package; one with a
        // slash is resolved from the classpath root.
        URL url = ImageHelper.class.getResource(path);
        // A missing resource is reported as FileNotFoundException naming the path, so callers
        // handle one IOException.
        if (url == null)
            throw new FileNotFoundException(path);
        return ImageIO.read(url);
    }

    /**
     * A label showing the image, or an empty label if it can't be read.
     */
    public static JLabel loadImage(String path) {
        try {
            return new JLabel(new ImageIcon(read(path)));
        } catch (IOException e) {
            e.printStackTrace();
            return new JLabel();
        }
    }

    public static JLabel loadImage(String path, int width, int height) {
        JLabel label = loadImage(path);
        if (label.getIcon() != null)
            label.setIcon(scaleImage((ImageIcon) label.getIcon(), width, height));
        return label;
    }

    public static ImageIcon scaleImage(ImageIcon icon, int width, int height) {
        return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }
}
