/*
 * Lets other code hand screwdriving setup data to a drive-screw node.
 */
package com.jalvivik.core.program_node.screwdriving_setup.drive_screw;

import com.jalvivik.core.program_node.screwdriving_setup.ScrewdrivingSetupData;

public interface DriveScrewInterface {

    void setData(ScrewdrivingSetupData data);
}
