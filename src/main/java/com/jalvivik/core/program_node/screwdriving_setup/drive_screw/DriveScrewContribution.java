/*
 * Program node contribution for the drive-screw step. It keeps no editable state of its own and
 * always reports itself defined. It passes script generation to a DriveScrewScriptGenerator, which
 * needs screwdriving setup data. That data has to be supplied through setData before
 * generateScript runs. The title is the localized drive-screw text with the MultiInstall prefix.
 */
package com.jalvivik.core.program_node.screwdriving_setup.drive_screw;

import com.jalvivik.core.program_node.screwdriving_setup.DriveScrewScriptGenerator;
import com.jalvivik.core.program_node.screwdriving_setup.ScrewdrivingSetupData;
import com.jalvivik.core.program_node.screwdriving_setup.ScrewdrivingSetupText;
import com.jalvivik.domain.MultiInstall;
import com.jalvivik.util.api.ExtendedProgramAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DriveScrewContribution implements ProgramNodeContribution, DriveScrewInterface {

    @NotNull
    private final TextResource textResource;

    @NotNull
    private final DriveScrewScriptGenerator scriptGenerator;

    /**
     * Null until setData is called. It is a plain field, not part of any DataModel, so it has to
     * be set again on every new instance.
     */
    @Nullable
    private ScrewdrivingSetupData data;

    @NotNull
    private final ExtendedProgramAPIProvider extendedAPIProvider;

    DriveScrewContribution(@NotNull ExtendedProgramAPIProvider extendedAPIProvider,
            @NotNull DriveScrewScriptGenerator scriptGenerator) {
        this.textResource = extendedAPIProvider.getTextResource();
        this.extendedAPIProvider = extendedAPIProvider;
        this.scriptGenerator = scriptGenerator;
    }

    /**
     * The view is a static label, so there is nothing to refresh on open or close.
     */
    @Override
    public void openView() {
    }

    @Override
    public void closeView() {
    }

    @Override
    public @NotNull String getTitle() {
        return MultiInstall.prefix() + textResource.load(ScrewdrivingSetupText.DRIVE_SCREW);
    }

    @Override
    public boolean isDefined() {
        // Always true, so this node never marks the program as incomplete, even before setData.
        return true;
    }

    @Override
    public void generateScript(@NotNull ScriptWriter writer) {
        // Only checked when assertions are enabled. Otherwise a missing setData call is not caught
        // here.
        assert data != null;
        scriptGenerator.generateScript(writer, data, extendedAPIProvider);
    }

    @Override
    public void setData(@NotNull ScrewdrivingSetupData data) {
        // Replaces any earlier data, so the last call wins.
        this.data = data;
    }
}
