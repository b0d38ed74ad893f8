package com.jalvivik.urcap.impl.util.soft_safety;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.simple.Force;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p> Can be used to store a SoftSafety object into a script data model so it is kept between programs. </p>
 **/
public class SoftSafetyData {

    //underlying model to check for data being backed up
    private final DataModel model;


    /**
     * The model is kept as given. Every save and load goes straight through it.
     */
    public SoftSafetyData(DataModel model) {
        this.model = model;
    }


    /**
     * Saves a {@linkplain SoftSafety} object into the data model associated to the script
     *
     * @param softSafety object to be saved
     */
    public void saveSoftSafety(SoftSafety softSafety) {
        // Expects a non-null force, as saveSafetyForce is marked @NotNull. A SoftSafety made with
        // new, not the factory, holds null here.
        saveSafetyEnabled(softSafety.isSafetyEnabled());
        saveSafetyForce(softSafety.getSafetyForce());
    }

    /**
     * Loads a {@linkplain SoftSafety} object from the data model associated to the script.
     * <ul> If safety enabled is not stored, default is enabled</ul>
     * <ul> If safety force is not stored or is null, default is used<ul/>
     *
     * @return a {@linkplain SoftSafety} object from the data model associated to the script.
     */
    @NotNull
    public SoftSafety loadSoftSafety() {

        //create default soft safety
        final SoftSafety softSafety = SoftSafety.softSafetyFactory();

        //load safety force if present and set it
        final Force loaded_safety_force = loadSafetyForce();
        // A missing key gives null, so the factory default stays. A stored force replaces it
        // without any range check.
        if (loaded_safety_force != null)
            softSafety.setSafetyForce(loaded_safety_force);

        //load safety enabled and set it
        softSafety.setSafetyEnabled(loadSafetyEnabled());

        // Relies on SoftSafety.init having run, because the factory supplies the defaults.
        return softSafety;
    }


    // =============================================================================================
    // ============================================= SAFETY FORCE ==================================
    // =============================================================================================

    private void saveSafetyForce(@NotNull Force safetyForce){
        model.set(SoftSafetyKey.SAFETY_FORCE.name(), safetyForce);
    }
    @Nullable
    private Force loadSafetyForce(){
        // The cast selects the Force overload of get, so a null default compiles unambiguously.
        return model.get(SoftSafetyKey.SAFETY_FORCE.name(), (Force) null);
    }

    // =============================================================================================
    // ============================================= SAFETY ENABLED ================================
    // =============================================================================================

    private void saveSafetyEnabled(boolean isEnabled){
        model.set(SoftSafetyKey.SAFETY_ENABLED.name(), isEnabled);
    }

    private boolean loadSafetyEnabled(){
        // This default of true must stay in step with DEFAULT_SAFETY_ENABLED in SoftSafety.
        return model.get(
                SoftSafetyKey.SAFETY_ENABLED.name(),
                true
        );
    }

    /**
     * The constant names are the stored keys. Renaming one leaves data saved under the old name
     * unread.
     */
    enum SoftSafetyKey {
        SAFETY_ENABLED,
        SAFETY_FORCE
    }
}
