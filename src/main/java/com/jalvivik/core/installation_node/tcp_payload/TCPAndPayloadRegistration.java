/*
 * Adds a TCP and a payload for each Tool constant to the installation's contribution models,
 * taking names, poses, masses and centre-of-gravity positions from ToolSpecs. Both models are
 * keyed by the same id from ToolSpecs.id, and an entry is added only when none with that id exists
 * yet, so repeated calls add nothing new and never overwrite an existing entry.
 */
package com.jalvivik.core.installation_node.tcp_payload;

import com.ur.urcap.api.domain.payload.PayloadContributionModel;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;

import org.jetbrains.annotations.NotNull;

public class TCPAndPayloadRegistration {

    public static void addAllNewTCPs(@NotNull TCPContributionModel model, @NotNull ToolSpecs specs) {
        for (Tool tool : Tool.values()) {
            addTCPIfNotAlreadyAdded(model, specs, tool);
        }
    }

    public static void addAllNewPayloads(@NotNull PayloadContributionModel model, @NotNull ToolSpecs specs) {
        for (Tool tool : Tool.values()) {
            addPayloadIfNotAlreadyAdded(model, specs, tool);
        }
    }

    private static void addTCPIfNotAlreadyAdded(@NotNull TCPContributionModel model, @NotNull ToolSpecs specs, @NotNull Tool tool) {
        String id = specs.id(tool);
        if (model.getTCP(id) == null) {
            model.addTCP(id, specs.tcpName(tool), specs.tcpPose(tool));
        }
    }

    private static void addPayloadIfNotAlreadyAdded(@NotNull PayloadContributionModel model, @NotNull ToolSpecs specs, @NotNull Tool tool) {
        String id = specs.id(tool);
        if (model.getPayload(id) == null) {
            model.addPayload(specs.id(tool), specs.payloadName(tool), specs.mass(tool), specs.cogPosition(tool));
        }
    }
}
