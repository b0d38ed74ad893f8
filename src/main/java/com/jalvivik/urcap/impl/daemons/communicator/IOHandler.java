package com.jalvivik.urcap.impl.daemons.communicator;

import com.ur.urcap.api.domain.io.DigitalIO;
import com.ur.urcap.api.domain.io.IOModel;

/**
 * Reads and writes the robot's configurable digital outputs, found in the installation's I/O
 * model by their default names "config_out[n]".
 */
public class IOHandler {

    private final IOModel ioModel;

    public IOHandler(IOModel ioModel) {
        this.ioModel = ioModel;
    }

    public void setConfigOut(int index, boolean value) {
        configOut(index).setValue(value);
    }

    public boolean getConfigOut(int index) {
        return configOut(index).getValue();
    }

    private DigitalIO configOut(int index) {
        String name = "config_out[" + index + "]";
        return ioModel.getIOs(DigitalIO.class).stream()
                .filter(io -> io.getDefaultName().equals(name))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException(name + " does not exist"));
    }
}
