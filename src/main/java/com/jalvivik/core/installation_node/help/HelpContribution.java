/*
 * Installation node contribution for the help page that keeps no state, does nothing when its view
 * opens or closes, and writes no script.
 */
package com.jalvivik.core.installation_node.help;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;

public class HelpContribution implements InstallationNodeContribution {

    @Override
    public void openView() {

    }

    @Override
    public void closeView() {

    }

    public void generateScript(ScriptWriter writer) {

    }
}
