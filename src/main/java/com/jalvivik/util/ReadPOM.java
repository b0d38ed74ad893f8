package com.jalvivik.util;

import com.jalvivik.util.logging.SpinLog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the pom.xml that the build packs into this bundle, found through the bundle's class loader
 * by a path such as "META-INF/maven/group/artifact/pom.xml".
 */
public class ReadPOM {

    /**
     * The project's own elements with their text, e.g. "version". Elements that hold others, such as
     * the parent's, are left out. Null when the file can't be read.
     */
    public static @Nullable Map<String, String> parseProjectToMap(@NotNull String pomPath) {
        Element project = readProject(pomPath);
        return project == null ? null : childrenToMap(project);
    }

    /**
     * The entries of the project's properties. Null when the file can't be read; empty when it has
     * no properties.
     */
    public static @Nullable Map<String, String> parsePropertiesToMap(@NotNull String pomPath) {
        Element project = readProject(pomPath);
        if (project == null) {
            return null;
        }
        Map<String, String> properties = new HashMap<>();
        for (Element element : childElements(project)) {
            if (element.getTagName().equals("properties")) {
                properties.putAll(childrenToMap(element));
            }
        }
        return properties;
    }

    private static @Nullable Element readProject(@NotNull String pomPath) {
        try (InputStream stream = ReadPOM.class.getClassLoader().getResourceAsStream(pomPath)) {
            if (stream == null) {
                SpinLog.print("pom.xml not found: " + pomPath);
                return null;
            }
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
        } catch (Exception e) {
            SpinLog.print("Unable to read " + pomPath + ": " + e.getMessage());
            return null;
        }
    }

    private static @NotNull Map<String, String> childrenToMap(@NotNull Element parent) {
        Map<String, String> map = new HashMap<>();
        for (Element element : childElements(parent)) {
            if (childElements(element).length == 0) {
                map.put(element.getTagName(), element.getTextContent().trim());
            }
        }
        return map;
    }

    private static @NotNull Element[] childElements(@NotNull Element parent) {
        NodeList nodes = parent.getChildNodes();
        return IntStream.range(0, nodes.getLength())
                .mapToObj(nodes::item)
                .filter(node -> node.getNodeType() == Node.ELEMENT_NODE)
                .toArray(Element[]::new);
    }
}
