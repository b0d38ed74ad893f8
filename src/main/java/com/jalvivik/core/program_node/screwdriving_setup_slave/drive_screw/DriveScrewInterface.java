/*
 * Lets a caller push screwdriving setup data into a drive-screw node contribution.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave.drive_screw;

import com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupData;

public interface DriveScrewInterface {
    void setData(ScrewdrivingSetupData data);
}
