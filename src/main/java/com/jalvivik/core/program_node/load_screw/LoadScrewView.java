/*
 * Swing view for the load-screw node: the constructor builds each widget from localized text and
 * images, and buildUI lays out the feeder selector, the missing-setup warning, the picture and the
 * logo, then attaches listeners. User actions go to the contribution, which is fetched from the
 * provider at the time of each event. The contribution pushes state back through setScrewFeeders,
 * selectedScrewFeeder and the force, approach and departure setters. Each warning box is visible
 * exactly when its checkbox is cleared, and both the listeners and the setters keep that rule.
 */
package com.jalvivik.core.program_node.load_screw;

import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.ui.component.AbstractMessageBox;
import com.jalvivik.ui.component.CheckBox;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.MessageBoxSmall;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.SpinImage;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.util.Comparator;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoadScrewView implements SwingProgramNodeView<LoadScrewContribution> {

	// User Interface Components
	private @NotNull final ImagePanel logo;
	private @NotNull final ImagePanel loadScrew;
	private @NotNull final ComboBox<ScrewFeeder> screwFeederSelector;
	private @NotNull final Label setupMissingLabel;
	private @NotNull final CheckBox useForceCheckBox;
	private @NotNull final CheckBox approachCheckBox;
	private @NotNull final MessageBoxSmall approachWarning;
	private @NotNull final CheckBox departureCheckBox;
	private @NotNull final MessageBoxSmall departureWarning;
	
	LoadScrewView(ExtendedViewAPIProvider apiProvider) {
		TextResource textResource = apiProvider.getTextResource();

		// User Interface
		this.logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());
		this.loadScrew = new ImagePanel(SpinImage.LOAD_SCREW.load());
		this.setupMissingLabel = new Label(textResource.load(LoadScrewText.MISSING_SETUP), UR_Icon.WARNING_SMALL.load(), SwingConstants.LEFT);
		this.screwFeederSelector = new ComboBox<>();
		this.screwFeederSelector.setDefaultText(textResource.load(LoadScrewText.NONE));
		this.useForceCheckBox = new CheckBox(textResource.load(LoadScrewText.USE_FORCE));
		this.approachCheckBox = new CheckBox(textResource.load(LoadScrewText.APPROACH_ENABLE));
		this.approachWarning = new MessageBoxSmall(textResource.load(LoadScrewText.APPROACH_WARNING), AbstractMessageBox.Type.WARNING);
		this.departureCheckBox = new CheckBox(textResource.load(LoadScrewText.DEPART_ENABLE));
		this.departureWarning = new MessageBoxSmall(textResource.load(LoadScrewText.DEPART_WARNING), AbstractMessageBox.Type.WARNING);
	}
	
	@Override
	public void buildUI(JPanel panel, ContributionProvider<LoadScrewContribution> provider) {
		// The constraint strings use MigLayout syntax "cell x y spanX spanY". The row spec has
		// seven rows with push before the last one, so the logo in row 6 sits at the bottom, and
		// the picture spans columns 7 to 11 across rows 0 to 5.
		panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[top][][][][][]push[]"));
		
		panel.add(this.screwFeederSelector, "cell 0 0 6 0, grow");
		panel.add(this.loadScrew, "cell 7 0 5 6, grow");
		
		panel.add(this.setupMissingLabel, "cell 0 1 6 1");
		
		panel.add(this.logo, "cell 0 6 3 1");
		
		this.registerListeners(provider);
	}

	private void registerListeners(@NotNull ContributionProvider<LoadScrewContribution> provider) {
		
		this.screwFeederSelector.addActionListener(
			(e) -> {
				ScrewFeeder screwFeeder = (ScrewFeeder) this.screwFeederSelector.getSelectedItem();
				// An empty selection yields null, which is not forwarded to the contribution.
				if (screwFeeder != null) {
					provider.get().selectScrewFeeder(screwFeeder);
				}
			});
		
		this.useForceCheckBox.addActionListener((e) -> provider.get().setUseForce(this.useForceCheckBox.isSelected()));
		
		this.approachCheckBox.addActionListener(
			(e) -> {
				boolean selected = this.approachCheckBox.isSelected();
				provider.get().setApproachEnabled(selected);
				// The warning shows only while approach is disabled; setApproachEnabled applies
				// the same rule when the state comes from the contribution.
				this.approachWarning.setVisible(!selected);
			});
		
		this.departureCheckBox.addActionListener(
			(e) -> {
				boolean selected = this.departureCheckBox.isSelected();
				provider.get().setDepartEnabled(selected);
				this.departureWarning.setVisible(!selected);
			});
	}
	
	// Set the screw feeder selector dropdown with updated enabled set up.
	public void setScrewFeeders(@NotNull Set<ScrewFeeder> screwFeeders) {
		// Clearing and refilling happen inside runWithoutFiringActionsEvents; any action event
		// from the refill that reached the listener in registerListeners would call
		// selectScrewFeeder on the contribution.
		this.screwFeederSelector.runWithoutFiringActionsEvents(
			() -> {
				this.screwFeederSelector.removeAllItems();
				// Sorting is by lower-cased name, with the exact name as tie-break: alpha, beta
				// and Beta come out as alpha, Beta, beta, because upper-case letters order before
				// lower-case ones.
				screwFeeders.stream()
					// Sort by Name
					.sorted(Comparator
						.comparing((ScrewFeeder screwFeeder) -> screwFeeder.name().toLowerCase())
						.thenComparing(ScrewFeeder::name))
					// Add
					.forEach(this.screwFeederSelector::addItem);
			});
		
		// Show or hide message
		this.setupMissingLabel.setVisible(screwFeeders.isEmpty());
	}

	// Update screw feeder selector dropdown highlighted selection.
	void selectedScrewFeeder(@Nullable ScrewFeeder screwFeeder) {
		// Sets the selection directly; if the selector listener fires on a null selection, it
		// ignores it.
		this.screwFeederSelector.setSelectedItem(screwFeeder);
	}
	
	void setUseForce(boolean useForce) {
		this.useForceCheckBox.setSelected(useForce);
	}
	
	void setApproachEnabled(boolean approachEnabled) {
		this.approachCheckBox.setSelected(approachEnabled);
		this.approachWarning.setVisible(!approachEnabled);
	}
	
	void setDepartEnabled(boolean departEnabled) {
		this.departureCheckBox.setSelected(departEnabled);
		this.departureWarning.setVisible(!departEnabled);
	}
		
}
