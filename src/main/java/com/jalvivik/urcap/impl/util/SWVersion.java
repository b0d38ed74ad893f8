/*
 * Reads the robot's software major and minor version once, at construction, and classifies it
 * against fixed thresholds. check() reports whether the version meets the minimum of 5.9.
 * getVersionInfoText() turns the other outcomes into a localized warning that quotes that minimum.
 */
package com.jalvivik.urcap.impl.util;

import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;

public class SWVersion {
    /**
     * Lower bound below which a version counts as an unsupported robot rather than an outdated
     * e-Series.
     */
    static int MIN_POSSIBLE_E_SERIES_VERSION_MAJOR = 5;
    static final int MIN_POSSIBLE_E_SERIES_VERSION_MINOR = 0;
    static final int MIN_MAJOR_E_SERIES_VERSION = 5;
    static final int MIN_MINOR_E_SERIES_VERSION = 9;
    final int majorVersion;
    final int minorVersion;

    private enum SWVersionType{
        E_SERIES_OK,
        E_SERIES_NOT_OK,
        UNSUPPORTED_ROBOT
    }
    private String getMinimumVersion()
    {
        // Gives "5.9" with the current constants.
        return "" + MIN_MAJOR_E_SERIES_VERSION + "." + MIN_MINOR_E_SERIES_VERSION;
    }
    public SWVersion(ViewAPIProvider apiProvider) {

        this.majorVersion = apiProvider.getSystemAPI().getSoftwareVersion().getMajorVersion();
        this.minorVersion = apiProvider.getSystemAPI().getSoftwareVersion().getMinorVersion();
    }

    public SWVersion(InstallationAPIProvider apiProvider) {

        this.majorVersion = apiProvider.getSystemAPI().getSoftwareVersion().getMajorVersion();
        this.minorVersion = apiProvider.getSystemAPI().getSoftwareVersion().getMinorVersion();
    }

    public String getVersionInfoText()
    {
        String infoText = "";
        SWVersionType swVersionType = getSWVersionType();

        switch (swVersionType)
        {
            case UNSUPPORTED_ROBOT:
                infoText = LanguagePack.getTextResource().badSWVersion0() + "\n" +
                        LanguagePack.getTextResource().badSWVersion2() + " " + getMinimumVersion();
                break;
            case E_SERIES_NOT_OK:
                infoText = LanguagePack.getTextResource().badSWVersion1() + "\n" +
                        LanguagePack.getTextResource().badSWVersion2() + " " + getMinimumVersion() + "\n" +
                        LanguagePack.getTextResource().badSWVersion3();
                break;
            default:
                break;
        }
        // Reached by E_SERIES_OK, whose case falls to default and leaves the text empty.
        if (infoText.isEmpty())
            infoText = "Error retrieving robot version!";
        return infoText;
    }

    public boolean check() {
        return getSWVersionType() == SWVersionType.E_SERIES_OK;
    }

    @Override
    public String toString() {
        return "" + this.majorVersion + "." + this.minorVersion;
    }

    /**
     * Traced with the current constants: 3.12 fails the outer test and is UNSUPPORTED_ROBOT. 5.8
     * has major 5 and a minor below 9, so it is E_SERIES_NOT_OK. 5.9 and 6.0 are both E_SERIES_OK;
     * 6.0 passes because any major above 5 passes whatever the minor. A negative minor also counts
     * as unsupported.
     */
    private SWVersionType getSWVersionType(){
        SWVersionType swVersionType;
        if (this.majorVersion >= MIN_POSSIBLE_E_SERIES_VERSION_MAJOR && this.minorVersion >= MIN_POSSIBLE_E_SERIES_VERSION_MINOR) {
            if (this.majorVersion < MIN_MAJOR_E_SERIES_VERSION)
                swVersionType = SWVersionType.E_SERIES_NOT_OK;
            else if (!(this.minorVersion >= MIN_MINOR_E_SERIES_VERSION || this.majorVersion != MIN_MAJOR_E_SERIES_VERSION))
                swVersionType = SWVersionType.E_SERIES_NOT_OK;
            else
                swVersionType = SWVersionType.E_SERIES_OK;
        } else {
            swVersionType = SWVersionType.UNSUPPORTED_ROBOT;
        }
        return swVersionType;
    }
}
