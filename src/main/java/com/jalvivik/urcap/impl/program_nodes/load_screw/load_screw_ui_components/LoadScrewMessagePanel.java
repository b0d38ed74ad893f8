/*
 * Holds six message widgets, three info and three warning, each on its own row in creation order.
 * The panel itself never changes which messages are visible; callers fetch them through the
 * getters. With hidemode 3, a hidden message gives up its row so the visible ones close up.
 */
package com.jalvivik.urcap.impl.program_nodes.load_screw.load_screw_ui_components;

import com.jalvivik.urcap.impl.util.ui_components.MultilineMessage;
import com.jalvivik.urcap.impl.util.ui_components.PanelUr;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("FieldCanBeLocal")
public class LoadScrewMessagePanel extends PanelUr {

    // Variables.
    private final MultilineMessage msgSelectFeeder;
    private final MultilineMessage msgNoFeedersDefined;
    private final MultilineMessage msgFeederInvalidFeeder;
    private final MultilineMessage msgScrewLength;
    private final MultilineMessage msgSetScrewPosition;
    private final MultilineMessage msgOffsetLow;


    /**
     * Six 47-pixel columns with 10-pixel gaps give 6*47 + 5*10 = 332 px, the same width as the six
     * columns that LoadScrewMainPanel spans for this panel.
     */
    public LoadScrewMessagePanel() {

        // Use MigLayout as layout manager.
        super(new MigLayout(
                "insets 0 0 0 0, hidemode 3",
                "[47]10[47]10[47]10[47]10[47]10[47]",
                "[]5"));

        msgSelectFeeder = new MultilineMessage(MultilineMessage.IconType.INFO);
        msgNoFeedersDefined = new MultilineMessage(MultilineMessage.IconType.INFO);
        msgFeederInvalidFeeder = new MultilineMessage(MultilineMessage.IconType.WARN);
        msgScrewLength = new MultilineMessage(MultilineMessage.IconType.WARN);
        msgSetScrewPosition = new MultilineMessage(MultilineMessage.IconType.INFO);
        msgOffsetLow = new MultilineMessage(MultilineMessage.IconType.WARN);


        // span, grow, wrap puts each message alone on a full-width row, so the order of these add
        // calls is the top-to-bottom order on screen.
        add(msgSelectFeeder, "span, grow, wrap");
        add(msgNoFeedersDefined, "span, grow, wrap");
        add(msgFeederInvalidFeeder, "span, grow, wrap");
        add(msgScrewLength, "span, grow, wrap");
        add(msgSetScrewPosition, "span, grow, wrap");
        add(msgOffsetLow, "span, grow, wrap");
    }

    // -----------------------------------------------------------------------------------
    // Getters.
    // -----------------------------------------------------------------------------------

    public MultilineMessage getMsgSelectFeeder() {
        return msgSelectFeeder;
    }

    public MultilineMessage getMsgNoFeedersDefined() {
        return msgNoFeedersDefined;
    }

    public MultilineMessage getMsgFeederInvalidFeeder() {
        return msgFeederInvalidFeeder;
    }

    public MultilineMessage getMsgOffsetLow() {
        return msgOffsetLow;
    }

    public MultilineMessage getMsgScrewLength() {
        return msgScrewLength;
    }

    public MultilineMessage getMsgSetScrewPosition() {
        return msgSetScrewPosition;
    }
}
