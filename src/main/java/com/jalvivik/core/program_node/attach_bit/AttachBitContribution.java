/*
 * Program node contribution for attaching a bit. It copies the stored selections from
 * AttachBitData into AttachBitView when the node is opened, forwards selection changes back into
 * the data, and hands script generation to AttachBitScriptGenerator. The node counts as defined
 * only when both a bit and a station are selected, which is also what the generator needs to build
 * its script.
 */
package com.jalvivik.core.program_node.attach_bit;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AttachBitContribution implements ProgramNodeContribution {

    /**
     * Suffix appended to the node title for the selected bit; a bit without an entry, or no
     * selection at all, adds nothing.
     */
    private static final @NotNull Map<BitChangingStation.Bit, String> bitPostfixes = new HashMap<>() {{
        put(BitChangingStation.Bit.BIT_1, " 1");
        put(BitChangingStation.Bit.BIT_2, " 2");
        put(BitChangingStation.Bit.BIT_3, " 3");
    }};

    private final @NotNull AttachBitView view;
    private final @NotNull AttachBitData data;
    private final @NotNull AttachBitScriptGenerator scriptGenerator;
    private final @NotNull TextResource textResource;

    AttachBitContribution(@NotNull AttachBitView view, @NotNull AttachBitData data, @NotNull AttachBitScriptGenerator scriptGenerator, @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.view = view;
        this.data = data;
        this.scriptGenerator = scriptGenerator;
        this.textResource = apiProvider.getTextResource();
    }

    @Override
    public void openView() {
        view.setStations(data.bitChangingStations());
        view.setSelectedBit(data.selectedBit());
        view.setApproachEnabled(data.approachEnabled());
        view.setDepartEnabled(data.departEnabled());
        view.setSelectedStation(data.selectedStation());
    }

    @Override
    public void closeView() {

    }

    @Override
    public @NotNull String getTitle() {
        // Example: with BIT_2 selected the title is the multi-install prefix, then the loaded
        // attach-bit text, then " 2"; with no bit selected, getOrDefault falls back to adding
        // nothing.
        String title = MultiInstall.prefix() + textResource.load(AttachBitText.ATTACH_BIT);
        return title + bitPostfixes.getOrDefault(data.selectedBit(), "");
    }

    @Override
    public boolean isDefined() {
        return data.isValidConfiguration();
    }

    @Override
    public void generateScript(@NotNull ScriptWriter writer) {
        scriptGenerator.generateScript(writer, textResource, data);
    }

    /**
     * Each of these setters stores its value through AttachBitData, which records the change with
     * the undo/redo manager.
     */
    void selectBit(@NotNull BitChangingStation.Bit bit) {
        data.setSelectedBit(bit);
    }

    void selectStation(@NotNull BitChangingStation station) {
        data.setSelectedStation(station);
    }

    void setApproachEnabled(boolean enabled) {
        data.setApproachEnabled(enabled);
    }

    void setDepartEnabled(boolean enabled) {
        data.setDepartEnabled(enabled);
    }
}
