/*
 * Reads an image from the class path and wraps it in a Swing ImageIcon, optionally scaled. Both
 * load methods go through loadImage, which first resolves the name to a URL and then decodes it. A
 * missing resource, an empty name or data that cannot be decoded raise MissingIconException, and
 * I/O errors are rethrown unchecked.
 */
package com.jalvivik.ui.image;

import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;

class IconLoader {
    static @NotNull ImageIcon load(@NotNull String fileName) {
        Image image = loadImage(fileName);

        return new ImageIcon(image);
    }

    static @NotNull ImageIcon load(@NotNull String fileName, @NotNull Dimension dimension) {
        Image image = loadImage(fileName);
        // Image.getScaledInstance rejects a zero width or height, and replaces a negative one with
        // a value that keeps the aspect ratio.
        Image scaledImage = image.getScaledInstance(dimension.width, dimension.height, Image.SCALE_DEFAULT);

        return new ImageIcon(scaledImage);
    }

    private static @NotNull Image loadImage(@NotNull String fileName) {
        URL url = getResourceURL(fileName);

        return loadFromURL(url);
    }

    private static @NotNull URL getResourceURL(@NotNull String fileName) {
        URL url = IconLoader.class.getResource(fileName);

        // A name starting with "/" is resolved from the class path root. An empty name is rejected
        // separately because it can resolve to a directory rather than to null.
        if (url == null || fileName.isEmpty()) {
            throw new MissingIconException("No file \"" + fileName + "\" exists in " +
                    "class path of\"" + IconLoader.class.getPackage().getName() + "\"");
        }

        return url;
    }

    private static @NotNull Image loadFromURL(@NotNull URL url) {
        try {
            Image image = ImageIO.read(url);

            // ImageIO.read returns null, rather than throwing, when no installed reader recognises
            // the data.
            if (image == null) {
                throw new MissingIconException(
                        "File \"" + url.getFile() + "\" is not a valid image file"
                );
            }

            return image;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static class MissingIconException extends RuntimeException {
        public MissingIconException(@NotNull String message) { super(message); }
    }
}
