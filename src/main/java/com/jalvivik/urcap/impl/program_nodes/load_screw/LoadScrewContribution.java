/*
 * Backs a program node that picks up a screw from a feeder chosen from the installation's feeder
 * list, storing the choice and a soft-safety force limit in the node's data model. The constructor
 * gathers localization, the value factory, the feeder contribution and display units from the
 * installation node. openView then fills the combo, safety panel and message texts and refreshes
 * which messages show. View callbacks write changes through the undo manager, while getTitle,
 * isDefined and generateScript read the stored feeder id back through the feeder contribution
 * rather than the combo.
 */
package com.jalvivik.urcap.impl.program_nodes.load_screw;

import com.jalvivik.urcap.impl.installation_node.InstallationContribution;
import com.jalvivik.urcap.impl.installation_node.feeder.Feeder;
import com.jalvivik.urcap.impl.installation_node.feeder.FeederContribution;
import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.util.Compare;
import com.jalvivik.urcap.impl.util.SpinUnits;
import com.jalvivik.urcap.impl.util.soft_safety.SoftSafety;
import com.jalvivik.urcap.impl.util.soft_safety.SoftSafetyData;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;
import com.ur.urcap.api.domain.value.simple.Speed;

import java.util.UUID;
import java.util.Vector;

import org.jetbrains.annotations.Nullable;

public class LoadScrewContribution implements ProgramNodeContribution {

    private final ProgramAPIProvider apiProvider;
    private final ProgramAPI programAPI;
    private final LanguagePack languagePack;
    private final SimpleValueFactory valueFactory;
    private final LoadScrewView view;
    private final LoadScrewData data;
    /**
     * Static, so each construction of this class reassigns spinUnits and feederContribution for
     * all instances; they supply the display units and the installation's feeder store.
     */
    private static SpinUnits spinUnits;
    private static FeederContribution feederContribution;
    /**
     * Holds the soft safety's enabled flag and maximum force in the same data model as data.
     */
    private final SoftSafetyData softSafetyData;

    public LoadScrewContribution(ProgramAPIProvider apiProvider, LoadScrewView view, DataModel model) {
        this.languagePack = new LanguagePack(apiProvider.getSystemAPI().getSystemSettings().getLocalization());
        this.apiProvider = apiProvider;
        this.programAPI = apiProvider.getProgramAPI();
        this.valueFactory = apiProvider.getProgramAPI().getValueFactoryProvider().getSimpleValueFactory();
        this.view = view;
        this.data = new LoadScrewData(model);

        // The feeders and the units are taken from the installation node.
        feederContribution = apiProvider.getProgramAPI()
                .getInstallationNode(InstallationContribution.class).getFeederTabContribution();

        spinUnits = apiProvider.getProgramAPI()
                .getInstallationNode(InstallationContribution.class).getSpinUnits();

        softSafetyData = new SoftSafetyData(model);
        // SoftSafety receives the value factory before the methods below load or check any safety
        // force.
        SoftSafety.init(valueFactory);
    }

    @Override
    public void openView() {
        // Order matters: the combo is filled before updateMessages, which reads the combo's items
        // and selection rather than the stored id.
        initCombo();
        initSafetyPanel();
        setMessages();
        updateMessages();
    }

    @Override
    public void closeView() {
    }

    @Override
    public String getTitle() {
        String nodeTitle = languagePack.getCommandNamesResource().nodeNameLoadScrew();
        Feeder selectedFeeder = loadSelectedFeeder();
        // The feeder is appended by string concatenation, so its toString text follows a colon;
        // with no stored id the plain node name is returned.
        String nodeSuffix = (selectedFeeder != null) ? ": " + selectedFeeder : "";
        return nodeTitle + nodeSuffix;
    }

    @Override
    public boolean isDefined() {
        Feeder selectedFeeder = loadSelectedFeeder();
        // Defined only when an id is stored, the feeder contribution returns a feeder for it, and
        // that feeder reports itself valid.
        return (selectedFeeder != null) && selectedFeeder.isFeederValid();
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        Feeder feeder = loadSelectedFeeder();
        SoftSafety softSafety = softSafetyData.loadSoftSafety();

        // The feeder will be null when no feeder is selected. The isDefined() check ensures we do not generate a
        // script in that case, so the assertion only serves as a check.
        assert feeder != null;

        // Emits one script call with the feeder pose, its name in double quotes, retry count,
        // speed in m/s, screw length and offset in metres, safety force in newtons, and the
        // enabled flag as the script literal True or False. Example: a 5 N limit with safety
        // enabled ends the call with 5.0,True).
        writer.appendLine("spin_pick_up_screw(" +
                feeder.getPose() + "," +
                "\"" + feeder.getName() + "\"" + "," +
                feeder.getRetriesCount() + "," +
                feeder.getSpeed().getAs(Speed.Unit.M_S) + "," +
                feeder.getScrewLength().getAs(Length.Unit.M) + "," +
                feeder.getOffset().getAs(Length.Unit.M) + "," +
                softSafety.getSafetyForce().getAs(Force.Unit.N) + "," +
                (softSafety.isSafetyEnabled() ? "True" : "False") + ")");
    }

    private void initCombo() {
        Feeder selectedFeeder = loadSelectedFeeder();
        // The combo is rebuilt on each openView so feeders added, renamed or removed in the
        // installation show up.
        Vector<Feeder> feeders = feederContribution.loadFeeders();
        view.getCombo().removeAllItems();
        if (feeders.size() > 0) {
            view.getCombo().setItems(feeders);
            if (selectedFeeder == null) {
                // The prompt to pick a feeder is set only when no feeder id is stored.
                view.getCombo().setDefaultText(LanguagePack.getTextResource().feederComboSelectFeeder());
            }
            // The combo box is editable only while the selection is set
            view.getCombo().setEditable(true);
            view.getCombo().setSelectedItem(selectedFeeder);
            view.getCombo().setEditable(false);
        } else {
            // With no feeders the stored id is cleared directly, outside the undo manager, so
            // isDefined turns false.
            view.getCombo().setDefaultText(LanguagePack.getTextResource().feederComboNoFeeder());
            saveSelectedFeeder(null);
        }
    }

    public void selectFeeder() {
        // The cast relies on the combo holding only Feeder items, as set in initCombo; a null
        // selection is saved as no feeder.
        final Feeder feeder = (Feeder) view.getCombo().getSelectedItem();
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                saveSelectedFeeder(feeder);
            }
        });
        // Messages are refreshed after recording so their visibility follows the new combo
        // selection.
        updateMessages();
    }

    @Nullable
    private Feeder getSelectedFeeder() {
        // Reads the view's current selection, unlike loadSelectedFeeder, which reads the stored
        // id.
        return (Feeder) view.getCombo().getSelectedItem();
    }

    public void initSafetyPanel() {
        final SoftSafety softSafety = softSafetyData.loadSoftSafety();
        // Warning style, checkbox state and force text all come from the stored soft safety, with
        // the force shown in the installation's force unit.
        view.getSafetyPanel().setWarningStyle(softSafety.isSafetyEnabled());
        view.getSafetyPanel().getLblEnable().setText(LanguagePack.getTextResource().softSafetyEnable());
        view.getSafetyPanel().getLblForce().setText(LanguagePack.getTextResource().softSafetyMaxForce());
        view.getSafetyPanel().getLblForceUnit().setText(spinUnits.getForceUnitText());
        view.getSafetyPanel().getCheckBoxEnable().setSelected(softSafety.isSafetyEnabled());
        view.getSafetyPanel().getTfForce()
                .setText(String.valueOf(softSafety.getSafetyForce().getAs(spinUnits.getForceUnit())));
        view.getSafetyPanel().getLblWarning().setText(LanguagePack.getTextResource().softSafetyWarning());
    }

    public void setSafetyEnabled() {
        final SoftSafety softSafety = softSafetyData.loadSoftSafety();
        // The checkbox state is read once so the stored flag and the warning style get the same
        // value.
        final boolean enabled = view.getSafetyPanel().getCheckBoxEnable().isSelected();
        softSafety.setSafetyEnabled(enabled);
        // Saving inside recordChanges makes the toggle and its warning style one undoable step.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                view.getSafetyPanel().setWarningStyle(enabled);
                softSafetyData.saveSoftSafety(softSafety);
            }
        });
    }

    public void setSafetyForce() {
        final SoftSafety softSafety = softSafetyData.loadSoftSafety();
        // Clicking the force field does nothing while soft safety is disabled.
        if (!softSafety.isSafetyEnabled()) {
            return;
        }
        KeyboardNumberInput<Double> input = apiProvider.getUserInterfaceAPI().getUserInteraction()
                .getKeyboardInputFactory().createDoubleKeypadInput();
        // Keypad values are in the display force unit and become a Force in that unit before the
        // range check, so the allowed range holds whichever unit is shown.
        input.setInitialValue(softSafety.getSafetyForce().getAs(spinUnits.getForceUnit()));
        input.setErrorValidator(new InputValidator<Double>() {
            @Override
            public boolean isValid(Double value) {
                Force inputForce = valueFactory.createForce(value,
                        spinUnits.getForceUnit());
                return SoftSafety.safetyForceIsValid(inputForce);
            }

            @Override
            public String getMessage(Double value) {
                // The error text gives the minimum and maximum force converted to the display
                // unit, whatever value was typed.
                return String.format(LanguagePack.getTextResource().msgFloatOutOfRange(),
                        SoftSafety.getMinSafetyForce().getAs(spinUnits.getForceUnit()),
                        SoftSafety.getMaxSafetyForce().getAs(spinUnits.getForceUnit()));
            }
        });
        input.show(view.getSafetyPanel().getTfForce(), new KeyboardInputCallback<Double>() {
            @Override
            public void onOk(Double value) {
                // The new force is set on the loaded copy, then stored and echoed to the text
                // field in one undoable step.
                final Force force = valueFactory.createForce(value, spinUnits.getForceUnit());
                softSafety.setSafetyForce(force);
                programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
                    @Override
                    public void executeChanges() {
                        softSafetyData.saveSoftSafety(softSafety);
                        view.getSafetyPanel().getTfForce()
                                .setText(String.valueOf(force.getAs(spinUnits.getForceUnit())));
                    }
                });
            }
        });
    }

    private void setMessages() {
        view.getMessagePanel().getMsgSelectFeeder()
                .setMessage(LanguagePack.getTextResource().loadScrewMsgSelectFeeder());
        view.getMessagePanel().getMsgFeederInvalidFeeder()
                .setMessage(LanguagePack.getTextResource().loadScrewMsgInvalidFeeder());
        // The offset warning text takes three arguments: the offset label, the warning threshold
        // in the display length unit, and that unit's text.
        view.getMessagePanel().getMsgOffsetLow()
                .setMessage(String.format(LanguagePack.getTextResource().feederMsgOffsetLow(),
                        LanguagePack.getTextResource().loadScrewOffset2(),
                        Feeder.getWarnLowOffset().getAs(spinUnits.getLengthUnit()),
                        spinUnits.getLengthUnitText()));
        view.getMessagePanel().getMsgNoFeedersDefined()
                .setMessage(LanguagePack.getTextResource().loadScrewMsgNoFeeder());
        view.getMessagePanel().getMsgScrewLength()
                .setMessage(LanguagePack.getTextResource().feederMsgScrewLength());
        view.getMessagePanel().getMsgSetScrewPosition()
                .setMessage(LanguagePack.getTextResource().feederMsgSetScrewPosition());
    }

    /**
     * Message visibility follows the combo's items and selection. With no feeders only the
     * no-feeder message shows; with feeders but none selected only the select prompt shows. For a
     * selected feeder the screw-length and position warnings show whatever its validity, but the
     * low-offset warning needs a valid feeder. Example: a valid feeder with a set pose and an
     * offset below Feeder.getWarnLowOffset() shows the offset message, plus the screw-length one
     * if its length is also under its threshold.
     */
    private void updateMessages() {
        boolean screwLengthIsLow;
        boolean feedersExist;
        boolean offsetLow;
        boolean feederIsValid;
        boolean feederSelected;
        boolean screwPositionIsValid;
        screwLengthIsLow = false;
        feedersExist = (view.getCombo().getItemCount() > 0);
        feederSelected = false;
        feederIsValid = false;
        offsetLow = false;
        screwPositionIsValid = false;
        if (feedersExist) {
            Feeder feeder = getSelectedFeeder();
            feederSelected = (feeder != null);
            if (feederSelected) {
                screwLengthIsLow = Compare.epsilonLessThan(feeder.getScrewLength(), Feeder.getWarnLowScrewLength());
                // A missing pose counts as an unset screw position.
                screwPositionIsValid = (feeder.getPose() != null);
                feederIsValid = feeder.isFeederValid();
                if (feederIsValid) {
                    offsetLow = Compare.epsilonLessThan(feeder.getOffset(), Feeder.getWarnLowOffset());
                }
            }
        }
        view.getMessagePanel().getMsgNoFeedersDefined().setVisible(!feedersExist);
        view.getMessagePanel().getMsgSelectFeeder().setVisible(feedersExist && !feederSelected);
        view.getMessagePanel().getMsgFeederInvalidFeeder()
                .setVisible(feedersExist && feederSelected && !feederIsValid);
        view.getMessagePanel().getMsgOffsetLow()
                .setVisible(feedersExist && feederSelected && feederIsValid && offsetLow);
        view.getMessagePanel().getMsgScrewLength()
                .setVisible(feedersExist && feederSelected && screwLengthIsLow);
        view.getMessagePanel().getMsgSetScrewPosition()
                .setVisible(feedersExist && feederSelected && !screwPositionIsValid);
    }

    @Nullable
    private Feeder loadSelectedFeeder() {
        UUID selectedFeederId = data.loadSelectedFeederId();
        // No stored id means no selection; otherwise the result is whatever the feeder
        // contribution returns for that id.
        if (selectedFeederId == null) {
            return null;
        }
        return feederContribution.loadFeeder(selectedFeederId);
    }

    private void saveSelectedFeeder(@Nullable Feeder feeder) {
        // A null feeder is saved as no selection, which LoadScrewData writes as a sentinel string.
        data.saveSelectedFeederId(feeder == null ? null : feeder.getId());
    }
}
