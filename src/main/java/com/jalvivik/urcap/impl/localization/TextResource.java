/*
 * Looks up user-visible texts for one chosen language from a resource bundle and exposes each
 * entry through its own no-argument accessor. The constructor resolves the locale once and loads
 * the bundle through a custom control. After that, every accessor passes a fixed key to one
 * private lookup, so the instance holds no other state and its accessors can be called in any
 * order and any number of times. Lookup exceptions are caught inside that lookup and turned into
 * the key plus an exclamation mark. An absent text therefore shows up on screen as a marked key
 * instead of failing the caller.
 */
package com.jalvivik.urcap.impl.localization;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This resource file has for every text block in PolyScope an entry which references to the needed
 * text block in the right language.
 * The locale in the constructor tells the resource the current language the user wants and which entries will then be returned.
 */
public class TextResource {

    /**
     * Base name handed to ResourceBundle.getBundle; every candidate file for a locale is derived
     * from this stem by the lookup, so all translation files must share it and sit at this
     * classpath location, or construction fails.
     */
    private static final String fileName = "com/jalvivik/urcap/localizations/impl/text/text";
    /**
     * Assigned once in the constructor and never replaced, so an instance answers in the language
     * resolved at construction for its whole life; switching language means building a new
     * TextResource.
     */
    private final ResourceBundle resource;

    /**
     * A null locale throws NullPointerException at the equals call below; if getBundle finds no
     * bundle at all it throws MissingResourceException, so a missing base file fails construction
     * instead of producing marked keys later.
     */
    public TextResource(Locale locale) {
        // The locale that LanguagePack treats as the root language is replaced by Locale.ROOT, so
        // the unsuffixed base file is requested directly instead of a file carrying that locale's
        // suffix.
        if (locale.equals(LanguagePack.rootLanguageLocale)) {
            locale = Locale.ROOT;
        }
        // UTF8Control is passed as the ResourceBundle.Control that decides how candidate bundles
        // are found and read; getBundle also links the chosen bundle to its parents, which the
        // lookup in getStringByKey relies on for fallback.
        this.resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    public String language() {
        // Like every accessor below, this reads the bundle resolved at construction, so the
        // returned text comes from whichever file won locale resolution or from one of its
        // parents.
        return getStringByKey("Language");
    }

    /**
     * Keys mostly equal the method name with its first letter upper-cased, e.g. optionYes reads
     * "OptionYes"; the exceptions are noted where they occur, and renaming a method does not
     * change its key.
     */
    public String optionYes() {
        return getStringByKey("OptionYes");
    }

    public String optionNo() {
        return getStringByKey("OptionNo");
    }

    /**
     * OptionReturn and OptionDone are separate entries from OptionYes and OptionNo, so each label
     * can be translated independently.
     */
    public String optionReturn() {
        return getStringByKey("OptionReturn");
    }

    public String optionDone() {
        return getStringByKey("OptionDone");
    }

    /**
     * Returned as stored, like every text here; the class performs no formatting or substitution.
     */
    public String connectionError() {
        return getStringByKey("ConnectionError");
    }

    /**
     * Any value a caller wants to show with this message, such as the violated range, must be
     * inserted by the caller, because the text is returned unmodified.
     */
    public String msgIntegerOutOfRange() {
        return getStringByKey("MsgIntegerOutOfRange");
    }

    /**
     * Separate key from the integer message, so the two range texts can be worded differently per
     * language.
     */
    public String msgFloatOutOfRange() {
        return getStringByKey("MsgFloatOutOfRange");
    }

    //InstallationNode
    public String softSafetyEnable() {
        // Soft-safety texts come in three entries, enable label, force label and warning, each
        // looked up on its own.
        return getStringByKey("SoftSafetyEnable");
    }

    public String softSafetyMaxForce() {
        return getStringByKey("SoftSafetyMaxForce");
    }

    public String softSafetyWarning() {
        return getStringByKey("SoftSafetyWarning");
    }

    //ExtractNode

    public String extractScrewTitle() {
        // Extract texts use their own "ExtractScrew" keys; editing one of them leaves the matching
        // "InsertScrew" text untouched.
        return getStringByKey("ExtractScrewTitle");
    }

    public String extractScrewProduct() {
        return getStringByKey("ExtractScrewProduct");
    }

    public String extractScrewScrew() {
        return getStringByKey("ExtractScrewScrew");
    }

    public String extractScrewSelectProduct() {
        return getStringByKey("ExtractScrewSelectProduct");
    }

    public String extractScrewSelectScrewProgram() {
        return getStringByKey("ExtractScrewSelectScrewProgram");
    }

    public String extractScrewInfoTitle() {
        return getStringByKey("ExtractScrewInfoTitle");
    }

    public String extractScrewInfoDescription() {
        return getStringByKey("ExtractScrewInfoDescription");
    }

    public String extractScrewVariableTargetText() {
        return getStringByKey("ExtractScrewVariableTargetText");
    }

    public String extractScrewVerifyPosition() {
        // Key is "ExtractScrewVerifyPos", shorter than the method name; the bundle entry must keep
        // this exact spelling, or the screen shows "ExtractScrewVerifyPos!".
        return getStringByKey("ExtractScrewVerifyPos");
    }

    /**
     * Warnings here come as a message key and a matching Title key, read by two separate calls;
     * both resolve against the same bundle, so body and title always share a language.
     */
    public String extractScrewS1LargerThanMax() {
        return getStringByKey("ExtractScrewS1LargerThanMax");
    }

    public String extractScrewS1LargerThanMaxTitle() {
        return getStringByKey("ExtractScrewS1LargerThanMaxTitle");
    }

    public String extractScrewOffsetHighWarning() {
        return getStringByKey("ExtractScrewOffsetHighWarning");
    }

    public String extractScrewOffsetHighWarningTitle() {
        return getStringByKey("ExtractScrewOffsetHighWarningTitle");
    }

    public String extractScrewOffsetSmallWarning() {
        return getStringByKey("ExtractScrewOffsetSmallWarning");
    }

    public String extractScrewOffsetSmallWarningTitle() {
        return getStringByKey("ExtractScrewOffsetSmallWarningTitle");
    }

    /**
     * The S1/S2 pair has two distinct warnings, S1LargerThanS2 and S2SmallerThanS1, each with its
     * own title, so either side can be worded separately.
     */
    public String extractScrewS1LargerThanS2Warning() {
        return getStringByKey("ExtractScrewS1LargerThanS2Warning");
    }

    public String extractScrewS1LargerThanS2WarningTitle() {
        return getStringByKey("ExtractScrewS1LargerThanS2WarningTitle");
    }

    public String extractScrewS2SmallerThanS1Warning() {
        return getStringByKey("ExtractScrewS2SmallerThanS1Warning");
    }

    public String extractScrewS2SmallerThanS1WarningTitle() {
        return getStringByKey("ExtractScrewS2SmallerThanS1WarningTitle");
    }

    public String extractScrewVelocityWarning() {
        // If this key is absent in the chosen file but present in a parent bundle, the parent's
        // text is returned instead of a marked key.
        return getStringByKey("ExtractScrewVelocityWarning");
    }

    public String extractScrewVelocityWarningTitle() {
        return getStringByKey("ExtractScrewVelocityWarningTitle");
    }

    // InsertNode

    public String insertScrewTitle() {
        // Insert texts mirror the extract set key for key with the "InsertScrew" prefix, but they
        // are independent entries with no shared lookup.
        return getStringByKey("InsertScrewTitle");
    }

    public String insertScrewSelectProduct() {
        return getStringByKey("InsertScrewSelectProduct");
    }

    public String insertScrewSelectScrewProgram() {
        return getStringByKey("InsertScrewSelectScrewProgram");
    }

    public String insertScrewProduct() {
        // InsertScrewProduct and InsertScrewSelectProduct are separate entries, one for the label
        // and one for the selection prompt.
        return getStringByKey("InsertScrewProduct");
    }

    public String insertScrewScrew() {
        return getStringByKey("InsertScrewScrew");
    }

    public String insertScrewOffsetHighWarning() {
        return getStringByKey("InsertScrewOffsetHighWarning");
    }

    public String insertScrewOffsetHighWarningTitle() {
        return getStringByKey("InsertScrewOffsetHighWarningTitle");
    }

    public String insertScrewOffsetSmallWarning() {
        return getStringByKey("InsertScrewOffsetSmallWarning");
    }

    public String insertScrewOffsetSmallWarningTitle() {
        return getStringByKey("InsertScrewOffsetSmallWarningTitle");
    }

    public String insertScrewS1LargerThanS2Warning() {
        return getStringByKey("InsertScrewS1LargerThanS2Warning");
    }

    public String insertScrewS1LargerThanS2WarningTitle() {
        return getStringByKey("InsertScrewS1LargerThanS2WarningTitle");
    }

    public String insertScrewS2SmallerThanS1Warning() {
        return getStringByKey("InsertScrewS2SmallerThanS1Warning");
    }

    public String insertScrewS2SmallerThanS1WarningTitle() {
        return getStringByKey("InsertScrewS2SmallerThanS1WarningTitle");
    }

    public String insertScrewS1LargerThanMax() {
        return getStringByKey("InsertScrewS1LargerThanMax");
    }

    public String insertScrewS1LargerThanMaxTitle() {
        return getStringByKey("InsertScrewS1LargerThanMaxTitle");
    }

    public String insertScrewInfoTitle() {
        return getStringByKey("InsertScrewInfoTitle");
    }

    public String insertScrewInfoDescription() {
        return getStringByKey("InsertScrewInfoDescription");
    }

    public String insertScrewVerifyPos() {
        // Uses the shortened "VerifyPos" form in both method name and key, matching the shortened
        // key of the extract variant.
        return getStringByKey("InsertScrewVerifyPos");
    }

    public String insertScrewVariableTargetText() {
        return getStringByKey("InsertScrewVariableTargetText");
    }

    public String insertScrewVelocityWarning() {
        return getStringByKey("InsertScrewVelocityWarning");
    }

    public String insertScrewVelocityWarningTitle() {
        return getStringByKey("InsertScrewVelocityWarningTitle");
    }

    //LoadScrewNode

    public String loadScrewRetriesCount() {
        // Load-screw labels each read one key; a label's meaning comes from the bundle text alone,
        // nothing here adds units or values.
        return getStringByKey("LoadScrewRetriesCount");
    }

    public String loadScrewOffset() {
        return getStringByKey("LoadScrewOffset");
    }

    public String loadScrewOffset2() {
        // "LoadScrewOffset2" is a separate entry from "LoadScrewOffset"; the two return different
        // texts only if the bundle files define them differently.
        return getStringByKey("LoadScrewOffset2");
    }

    public String loadScrewForce() {
        return getStringByKey("LoadScrewForce");
    }

    public String lblSelectDispenser() {
        // Key starts with a lowercase "lbl"; ResourceBundle keys match exactly, so an entry
        // spelled "LblSelectDispenser" would not be found and "lblSelectDispenser!" would be
        // shown.
        return getStringByKey("lblSelectDispenser");
    }

    public String setPos2BtnProgramPick() {
        return getStringByKey("SetPos2BtnProgramPick");
    }

    public String moveHereBtnProgramPick() {
        return getStringByKey("MoveHereBtnProgramPick");
    }

    public String loadScrewSpeed() {
        return getStringByKey("LoadScrewSpeed");
    }

    public String feederNameProgramPick() {
        // The method says feeder but the key is "DispenserNameProgramPick"; keep the key spelling
        // when renaming the method.
        return getStringByKey("DispenserNameProgramPick");
    }

    public String loadScrewScrewLength() {
        return getStringByKey("LoadScrewScrewLength");
    }

    public String selectDispenserPickScrew() {
        return getStringByKey("SelectDispenserPickScrew");
    }

    public String titlePickScrewInfo() {
        return getStringByKey("TitlePickScrewInfo");
    }

    public String pickScrewInfoDescription() {
        return getStringByKey("PickScrewInfoDescription");
    }

    public String pickScrewNoToolConnection() {
        return getStringByKey("PickScrewNoToolConnection");
    }

    public String pickScrewNoToolConnectionTitle() {
        // Title entry for the no-tool-connection message, following the message-plus-title pattern
        // used throughout.
        return getStringByKey("PickScrewNoToolConnectionTitle");
    }

    public String pickScrewScrewExposed() {
        return getStringByKey("PickScrewScrewExposed");
    }

    public String pickScrewScrewExposedTitle() {
        return getStringByKey("PickScrewScrewExposedTitle");
    }

    public String selectBitProgramPickBit() {
        // Pick-bit keys end in "ProgramPickBit" rather than starting with the node name, unlike
        // most groups above.
        return getStringByKey("SelectBitProgramPickBit");
    }

    public String velocityProgramPickBit() {
        return getStringByKey("VelocityProgramPickBit");
    }

    public String offsetProgramPickBit() {
        return getStringByKey("OffsetProgramPickBit");
    }

    public String bitChangerStationNotDefined() {
        return getStringByKey("BitChangerStationNotDefined");
    }

    public String placeBitAdvancedSettings() {
        return getStringByKey("PlaceBitAdvancedSettings");
    }

    public String changeBitSelectBit() {
        return getStringByKey("ChangeBitSelectBit");
    }

    public String changeBitOffsetWarning() {
        // Offset warning for bit changing, split like the other warnings into body and title
        // entries.
        return getStringByKey("ChangeBitOffsetWarning");
    }

    public String changeBitOffsetWarningTitle() {
        return getStringByKey("ChangeBitOffsetWarningTitle");
    }

    public String placeBitInfoTitle() {
        return getStringByKey("PlaceBitInfoTitle");
    }

    public String placeBitInfoDescription() {
        return getStringByKey("PlaceBitInfoDescription");
    }

    public String pickBitInfoTitle() {
        return getStringByKey("PickBitInfoTitle");
    }

    public String pickBitInfoDescription() {
        return getStringByKey("PickBitInfoDescription");
    }

    //Toolbar

    public String toolbarConnectTool() {
        // Toolbar texts all carry the "Toolbar" key prefix, so one bundle file section can hold
        // them together.
        return getStringByKey("ToolbarConnectTool");
    }

    public String toolbarConnectBridge() {
        return getStringByKey("ToolbarConnectBridge");
    }

    public String toolbarMotorSpeed() {
        return getStringByKey("ToolbarMotorSpeed");
    }

    public String toolbarFreerun() {
        return getStringByKey("ToolbarFreerun");
    }

    public String toolbarCommandShield() {
        return getStringByKey("ToolbarCommandShield");
    }

    public String toolbarMoveShieldBtn() {
        return getStringByKey("ToolbarMoveShieldBtn");
    }

    public String toolbarStartFreerun() {
        // Start and stop labels for freerun are separate entries; a caller toggling a button must
        // pick between the two calls itself.
        return getStringByKey("ToolbarStartFreerun");
    }

    public String toolbarStopFreerun() {
        return getStringByKey("ToolbarStopFreerun");
    }

    public String toolbarDoHomingBtn() {
        return getStringByKey("ToolbarDoHomingBtn");
    }

    public String toolbarReleaseBitBtn() {
        return getStringByKey("ToolbarReleaseBitBtn");
    }

    public String toolbarMoveLockBitBtn() {
        return getStringByKey("ToolbarMoveLockBitBtn");
    }

    public String toolbarReturn() {
        return getStringByKey("ToolbarReturn");
    }

    public String toolbarTime() {
        // "ToolbarTime" and "ToolbarTimeSeconds" are separate entries; nothing here joins a number
        // to either, so composing a value with its unit is the caller's job.
        return getStringByKey("ToolbarTime");
    }

    public String toolbarTimeSeconds() {
        return getStringByKey("ToolbarTimeSeconds");
    }

    public String toolbarTargetTorque() {
        return getStringByKey("ToolbarTargetTorque");
    }

    public String toolbarFinalTorque() {
        return getStringByKey("ToolbarFinalTorque");
    }

    public String toolbarSuccess() {
        return getStringByKey("ToolbarSuccess");
    }

    public String toolbarGraphTitle() {
        return getStringByKey("ToolbarGraphTitle");
    }

    public String toolbarTorque() {
        return getStringByKey("ToolbarTorque");
    }

    public String toolbarClockwise() {
        // Direction labels are two independent entries; the class holds no mapping from a
        // direction value to either call.
        return getStringByKey("ToolbarClockwise");
    }

    public String toolbarCounterClockwise() {
        return getStringByKey("ToolbarCounterClockwise");
    }

    public String toolbarResetErrors() {
        return getStringByKey("ToolbarResetErrors");
    }

    //Installation

    public String bridgeSoftwareVersionInstallationSetting() {
        // Version and serial number labels are looked up as plain text; the version or number
        // itself is not part of the result.
        return getStringByKey("BridgeSoftwareVersionInstallationSetting");
    }

    public String toolFirmwareVersionInstallationSetting() {
        return getStringByKey("ToolFirmwareVersionInstallationSetting");
    }

    public String installationSettingLEDLabel() {
        return getStringByKey("InstallationSettingLEDLabel");
    }

    public String installationSettingBuzzerLabel() {
        return getStringByKey("InstallationSettingBuzzerLabel");
    }

    public String installationSettingBtnEnable() {
        return getStringByKey("InstallationSettingBtnEnable");
    }

    public String installationSettingBtnDisable() {
        return getStringByKey("InstallationSettingBtnDisable");
    }

    public String installationSettingBridgeSerialNumber() {
        return getStringByKey("InstallationSettingBridgeSerialNumber");
    }

    public String installationSettingToolSerialNumber() {
        return getStringByKey("InstallationSettingToolSerialNumber");
    }

    public String installationSettingSD35() {
        // Keys keep the "SD35" and "SD70" suffixes verbatim from the method names.
        return getStringByKey("InstallationSettingSD35");
    }

    public String installationSettingSD70() {
        return getStringByKey("InstallationSettingSD70");
    }

    public String installationSettingTool() {
        return getStringByKey("InstallationSettingTool");
    }

    public String installationSettingNoToolConnection() {
        return getStringByKey("InstallationSettingNoToolConnection");
    }

    public String installationSettingSetSpinBridgeIP() {
        // As everywhere, a missing entry yields "InstallationSettingSetSpinBridgeIP!" rather than
        // an exception, so a gap in a translation file stays visible but does not break the
        // screen.
        return getStringByKey("InstallationSettingSetSpinBridgeIP");
    }

    public String installationSettingToolNotExist() {
        return getStringByKey("InstallationSettingToolNotExist");
    }

    public String installationBitChangerSetupSuccessful() {
        return getStringByKey("InstallationBitChangerSetupSuccessful");
    }

    public String installationBitChangerSetupSuccessfulTitle() {
        return getStringByKey("InstallationBitChangerSetupSuccessfulTitle");
    }

    public String infoTextInstallationMounting() {
        return getStringByKey("InfoTextInstallationMounting");
    }

    public String titleInstallationMounting() {
        return getStringByKey("TitleInstallationMounting");
    }

    public String installationMountingMoveToFeatureButton() {
        return getStringByKey("InstallationMountingMoveToFeatureButton");
    }

    public String installationMountingTeachA() {
        // Teach texts A, B and C are three separate entries with identical key structure,
        // differing only in the final letter.
        return getStringByKey("InstallationMountingTeachA");
    }

    public String installationMountingTeachB() {
        return getStringByKey("InstallationMountingTeachB");
    }

    public String installationMountingTeachC() {
        return getStringByKey("InstallationMountingTeachC");
    }

    public String installationMountingTeachTitle() {
        return getStringByKey("InstallationMountingTeachTitle");
    }

    public String installationMountingPointDistanceWarning() {
        return getStringByKey("InstallationMountingPointDistanceWarning");
    }

    public String installationMountingPointDistanceWarningTitle() {
        return getStringByKey("InstallationMountingPointDistanceWarningTitle");
    }

    public String titleInstallationFeeder() {
        // Method says feeder but the key is "TitleInstallationDispenser"; the bundle must keep the
        // dispenser spelling.
        return getStringByKey("TitleInstallationDispenser");
    }

    public String cardHeaderFeeder() {
        // Key "CardFeeder" drops the "Header" part of the method name.
        return getStringByKey("CardFeeder");
    }

    public String cardHeaderVerifyFeeder() {
        // Key "CardVerifyFeeder" likewise omits "Header".
        return getStringByKey("CardVerifyFeeder");
    }

    public String labelAddDispenser() {
        return getStringByKey("LabelAddDispenser");
    }

    public String labelEditDispenser() {
        return getStringByKey("LabelEditDispenser");
    }

    public String deleteDispenserDescription() {
        return getStringByKey("DeleteDispenserDescription");
    }

    public String deleteDispenserDescriptionTitle() {
        return getStringByKey("DeleteDispenserDescriptionTitle");
    }

    public String buttonSaveDispenser() {
        return getStringByKey("ButtonSaveDispenser");
    }

    public String editDispenserDescription() {
        return getStringByKey("EditDispenserDescription");
    }

    public String dispenserTabEditFailedWarning() {
        return getStringByKey("DispenserTabEditFailedWarning");
    }

    public String dispenserTabEditFailedWarningTitle() {
        return getStringByKey("DispenserTabEditFailedWarningTitle");
    }

    public String installationSettingTitle() {
        return getStringByKey("InstallationSettingTitle");
    }

    public String overviewDispenserTitle() {
        return getStringByKey("OverviewDispenserTitle");
    }

    public String overviewFeederPose() {
        // Method says feeder but reads "OverviewDispenserPose", while its neighbours use dispenser
        // in both name and key.
        return getStringByKey("OverviewDispenserPose");
    }

    public String overviewDispenserPoseSet() {
        return getStringByKey("OverviewDispenserPoseSet");
    }

    public String overviewDispenserPoseNotSet() {
        return getStringByKey("OverviewDispenserPoseNotSet");
    }

    public String verifyPositionsTitle() {
        return getStringByKey("VerifyPositionsTitle");
    }

    public String feederVerifyPosition() {
        return getStringByKey("FeederVerifyPosition");
    }

    public String feederMoveAboveScrew() {
        return getStringByKey("FeederMoveAboveScrew");
    }

    public String feederSetScrewPosition() {
        return getStringByKey("FeederSetScrewPosition");
    }

    public String feederMoveToScrew() {
        return getStringByKey("FeederMoveToScrew");
    }

    public String feederHeadingLeftPanel() {
        return getStringByKey("FeederHeadingLeftPanel");
    }

    public String feederHeadingVerificationPanel() {
        return getStringByKey("FeederHeadingVerificationPanel");
    }

    public String feederDefaultFeederName() {
        // The default name comes from the bundle, so it differs between languages if the files
        // define it differently.
        return getStringByKey("FeederDefaultFeederName");
    }

    public String feederMsgNoFeeder() {
        return getStringByKey("FeederMsgNoFeeder");
    }

    public String feederMsgScrewLength() {
        return getStringByKey("FeederMsgScrewLength");
    }

    public String feederMsgSetScrewPosition() {
        return getStringByKey("FeederMsgSetScrewPosition");
    }

    public String feederMsgOffsetLow() {
        return getStringByKey("FeederMsgOffsetLow");
    }

    public String feederComboNoFeeder() {
        return getStringByKey("FeederComboNoFeeder");
    }

    public String feederComboSelectFeeder() {
        return getStringByKey("FeederComboSelectFeeder");
    }

    public String loadScrewMsgNoFeeder() {
        // The "LoadScrewMsg" texts are separate entries from the "FeederMsg" ones above, even
        // where the wording may match, so each screen's text can be changed alone.
        return getStringByKey("LoadScrewMsgNoFeeder");
    }

    public String loadScrewMsgSelectFeeder() {
        return getStringByKey("LoadScrewMsgSelectFeeder");
    }

    public String loadScrewMsgInvalidFeeder() {
        return getStringByKey("LoadScrewMsgInvalidFeeder");
    }

    //InputPanel

    public String advancedScrewdriverDescriptionText() {
        return getStringByKey("AdvancedScrewdriverDescriptionText");
    }

    public String advancedScrewdriverText() {
        return getStringByKey("AdvancedScrewdriverText");
    }

    public String softSafetyText() {
        return getStringByKey("SoftSafetyText");
    }

    public String softSafetyPopupText() {
        return getStringByKey("SoftSafetyPopupText");
    }

    public String softSafetyPopupTitle() {
        return getStringByKey("SoftSafetyPopupTitle");
    }

    public String badSWVersion0() {
        // The badSWVersion keys start with a lowercase letter and are matched exactly; the four
        // entries are read independently and nothing here combines them.
        return getStringByKey("badSWVersion0");
    }

    public String badSWVersion1() {
        return getStringByKey("badSWVersion1");
    }

    public String badSWVersion2() {
        return getStringByKey("badSWVersion2");
    }

    public String badSWVersion3() {
        return getStringByKey("badSWVersion3");
    }

    public String generalErrorMsg() {
        // Generic error text, a separate entry from the numbered error texts below.
        return getStringByKey("GeneralErrorMsg");
    }

    public String moveErrorNotToPositionText() {
        return getStringByKey("MoveErrorNotToPositionText");
    }

    public String moveErrorText() {
        return getStringByKey("MoveErrorText");
    }

    public String error10() {
        // Numbered error keys are "Error" followed by the number exactly as in the method name,
        // e.g. error10 reads "Error10"; no code here maps a numeric code to an accessor, so a
        // caller holding a code must choose the method itself.
        return getStringByKey("Error10");
    }

    public String error11() {
        return getStringByKey("Error11");
    }

    public String error12() {
        return getStringByKey("Error12");
    }

    public String error13() {
        return getStringByKey("Error13");
    }

    public String error14() {
        return getStringByKey("Error14");
    }

    public String error50() {
        // Accessors exist only for the numbers 10 to 14, 50, 60 to 66, 80 to 94, 100 to 116, 130
        // to 135 and 150 to 173; supporting another number needs both a new method here and a
        // matching bundle entry.
        return getStringByKey("Error50");
    }

    public String error60() {
        return getStringByKey("Error60");
    }

    public String error61() {
        return getStringByKey("Error61");
    }

    public String error62() {
        return getStringByKey("Error62");
    }

    public String error63() {
        return getStringByKey("Error63");
    }

    public String error64() {
        return getStringByKey("Error64");
    }

    public String error65() {
        return getStringByKey("Error65");
    }

    public String error66() {
        return getStringByKey("Error66");
    }

    public String error80() {
        return getStringByKey("Error80");
    }

    public String error81() {
        return getStringByKey("Error81");
    }

    public String error82() {
        return getStringByKey("Error82");
    }

    public String error83() {
        return getStringByKey("Error83");
    }

    public String error84() {
        return getStringByKey("Error84");
    }

    public String error85() {
        return getStringByKey("Error85");
    }

    public String error86() {
        return getStringByKey("Error86");
    }

    public String error87() {
        return getStringByKey("Error87");
    }

    public String error88() {
        return getStringByKey("Error88");
    }

    public String error89() {
        return getStringByKey("Error89");
    }

    public String error90() {
        return getStringByKey("Error90");
    }

    public String error91() {
        return getStringByKey("Error91");
    }

    public String error92() {
        return getStringByKey("Error92");
    }

    public String error93() {
        return getStringByKey("Error93");
    }

    public String error94() {
        return getStringByKey("Error94");
    }

    public String error100() {
        // From 100 upward the key simply grows to three digits, e.g. error100 reads "Error100",
        // with no padding or prefix change.
        return getStringByKey("Error100");
    }

    public String error101() {
        return getStringByKey("Error101");
    }

    public String error102() {
        return getStringByKey("Error102");
    }

    public String error103() {
        return getStringByKey("Error103");
    }

    public String error104() {
        return getStringByKey("Error104");
    }

    public String error105() {
        return getStringByKey("Error105");
    }

    public String error106() {
        return getStringByKey("Error106");
    }

    public String error107() {
        return getStringByKey("Error107");
    }

    public String error108() {
        return getStringByKey("Error108");
    }

    public String error109() {
        return getStringByKey("Error109");
    }

    public String error110() {
        return getStringByKey("Error110");
    }

    public String error111() {
        return getStringByKey("Error111");
    }

    public String error112() {
        return getStringByKey("Error112");
    }

    public String error113() {
        return getStringByKey("Error113");
    }

    public String error114() {
        return getStringByKey("Error114");
    }

    public String error115() {
        return getStringByKey("Error115");
    }

    public String error116() {
        return getStringByKey("Error116");
    }

    public String error130() {
        return getStringByKey("Error130");
    }

    public String error131() {
        return getStringByKey("Error131");
    }

    public String error132() {
        return getStringByKey("Error132");
    }

    public String error133() {
        return getStringByKey("Error133");
    }

    public String error134() {
        return getStringByKey("Error134");
    }

    public String error135() {
        return getStringByKey("Error135");
    }

    public String error150() {
        return getStringByKey("Error150");
    }

    public String error151() {
        return getStringByKey("Error151");
    }

    public String error152() {
        return getStringByKey("Error152");
    }

    public String error153() {
        return getStringByKey("Error153");
    }

    public String error154() {
        return getStringByKey("Error154");
    }

    public String error155() {
        return getStringByKey("Error155");
    }

    public String error156() {
        return getStringByKey("Error156");
    }

    public String error157() {
        return getStringByKey("Error157");
    }

    public String error158() {
        return getStringByKey("Error158");
    }

    public String error159() {
        return getStringByKey("Error159");
    }

    public String error160() {
        return getStringByKey("Error160");
    }

    public String error161() {
        return getStringByKey("Error161");
    }

    public String error162() {
        return getStringByKey("Error162");
    }

    public String error163() {
        return getStringByKey("Error163");
    }

    public String error164() {
        return getStringByKey("Error164");
    }

    public String error165() {
        return getStringByKey("Error165");
    }

    public String error166() {
        return getStringByKey("Error166");
    }

    public String error167() {
        return getStringByKey("Error167");
    }

    public String error168() {
        return getStringByKey("Error168");
    }

    public String error169() {
        return getStringByKey("Error169");
    }

    public String error170() {
        return getStringByKey("Error170");
    }

    public String error171() {
        return getStringByKey("Error171");
    }

    public String error172() {
        return getStringByKey("Error172");
    }

    public String error173() {
        // Last numbered accessor; like the others, an absent "Error173" entry comes back as
        // "Error173!".
        return getStringByKey("Error173");
    }

    // Missing entries fall back to the key itself, marked with a trailing "!"
    private String getStringByKey(String key) {
        try {
            // getString first searches the bundle resolved for the locale and then its parent
            // bundles. For example, a key found only in the base file returns the base text even
            // when a German file was chosen. It throws MissingResourceException when no bundle in
            // the chain has the key, and ClassCastException when the stored value is not a String.
            return resource.getString(key);
        } catch (Exception e) {
            // Any exception from the lookup ends here and is not logged or rethrown, e.g. a
            // missing "OptionYes" comes back as "OptionYes!".
            return key + "!";
        }
    }
}
