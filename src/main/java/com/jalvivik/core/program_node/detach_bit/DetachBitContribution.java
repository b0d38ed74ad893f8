/*
 * Connects the detach-bit program node's view, stored data and script generator. openView copies
 * the stored stations, bit, approach flag and station into the view. The package-private setters
 * write user choices back through DetachBitData. The title and isDefined are worked out from the
 * data on each call, and script generation is passed on to DetachBitScriptGenerator along with the
 * text resource.
 */
package com.jalvivik.core.program_node.detach_bit;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DetachBitContribution implements ProgramNodeContribution {
    
    
    /**
     * Suffix added to the title for the stored bit. This map has no null key, so getOrDefault
     * returns "" when no bit is stored.
     */
    private final static Map<BitChangingStation.Bit, String> bitPostfixes = new HashMap<BitChangingStation.Bit, String>() {{
        put(BitChangingStation.Bit.BIT_1, " 1");
        put(BitChangingStation.Bit.BIT_2, " 2");
        put(BitChangingStation.Bit.BIT_3, " 3");
    }};
    
    
    private final @NotNull DetachBitView view;
    private final @NotNull DetachBitData data;
    private final @NotNull DetachBitScriptGenerator scriptGenerator;
    private final @NotNull TextResource textResource;
    
    
    public DetachBitContribution(@NotNull DetachBitView view,
                                 @NotNull DetachBitData data,
                                 @NotNull DetachBitScriptGenerator scriptGenerator,
                                 @NotNull ExtendedProgramAPIProvider apiProvider) {
        this.view = view;
        this.data = data;
        this.scriptGenerator = scriptGenerator;
        this.textResource = apiProvider.getTextResource();
    }
    
    
    @Override public void openView() {
        // Stations are filled in before setSelectedStation, so the combo box already holds the
        // station it is asked to select.
        view.setStations(data.bitChangingStations());
        view.setSelectedBit(data.selectedBit());
        view.setApproachEnabled(data.approachEnabled());
        view.setSelectedStation(data.selectedStation());
    }
    @Override public void closeView() {}
    
    @Override public @NotNull String getTitle() {
        String title = MultiInstall.prefix() + textResource.load(DetachBitText.DETACH_BIT);
        // With BIT_3 stored the title ends in " 3". With no bit it is just the prefix and the
        // loaded text.
        return title + bitPostfixes.getOrDefault(data.selectedBit(), "");
    }
    
    
    /**
     * True only when a bit is stored and the stored station still exists in the installation.
     */
    @Override public boolean isDefined() {return data.isValidConfiguration();}
    
    
    @Override public void generateScript(@NotNull ScriptWriter writer) {scriptGenerator.generateScript(writer, textResource, data);}
    
    
    void selectBit(@NotNull BitChangingStation.Bit bit) {data.setSelectedBit(bit);}
    
    void selectStation(@NotNull BitChangingStation station) {data.setSelectedStation(station);}
    
    
    void setApproachEnabled(boolean enabled) {data.setApproachEnabled(enabled);}
}
