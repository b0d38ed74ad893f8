/*
 * Lists program results in the toolbar as a table of time, goal, final value and an evaluation
 * icon. Clicking a row replaces the table with a chart of that result's trace and a return button.
 * Rows are built by extractRowData, which picks the target and actual metrics by goal type and
 * formats them through the UnitConverter. The chart and table are toggled so that only one shows
 * at a time. Results are added only when their insertion-depth trace has a nonzero sample rate.
 */
package com.jalvivik.core.toolbar;

import com.jalvivik.core.toolbar.internal.ResultChart;
import com.jalvivik.core.toolbar.internal.ResultTable;
import com.jalvivik.domain.ProgramResult;
import com.jalvivik.domain.program_goal.AngleGoal;
import com.jalvivik.domain.program_goal.NoGoal;
import com.jalvivik.domain.program_goal.PositionGoal;
import com.jalvivik.domain.program_goal.ProgramGoal;
import com.jalvivik.domain.program_goal.TorqueGoal;
import com.jalvivik.ui.component.ButtonSmall;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.i18n.TextResource;

import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ToolbarDataTableView {

    /**
     * The evaluation icons are loaded once per instance and reused for every row.
     */
    @NotNull
    private final Icon OK_icon = SpinIcon.EVALUATION_OK.load();
    @NotNull
    private final Icon NOT_OK_icon = SpinIcon.EVALUATION_NOT_OK.load();
    @NotNull
    private final Icon FAULT_icon = SpinIcon.EVALUATION_FAULT.load();

    @NotNull
    private final ResultTable<ProgramResult> resultTable;
    @NotNull
    private final ResultChart resultChart;
    @NotNull
    private final ButtonSmall returnButton;
    @NotNull
    private final JComponent chartContainer;
    @NotNull
    private final UnitConverter unitConverter;

    @NotNull
    private final String xAxisLabel;
    @NotNull
    private final String yAxisDepthLabel;
    @NotNull
    private final String yAxisTorqueLabel;

    ToolbarDataTableView(@NotNull TextResource textResource, @NotNull UnitConverter unitConverter) {
        this.unitConverter = unitConverter;

        // The units in the axis labels are fixed here and appended to the translated titles.
        xAxisLabel = textResource.load(ToolbarText.TIME) + " [s]";
        yAxisDepthLabel = textResource.load(ToolbarText.INSERTION_DEPTH) + " [mm]";
        yAxisTorqueLabel = textResource.load(ToolbarText.TORQUE) + " [Nm]";

        String timeTitle = textResource.load(ToolbarText.TIME);
        String goalTitle = textResource.load(ToolbarText.GOAL);
        String finalTitle = textResource.load(ToolbarText.FINAL);
        String evaluationTitle = textResource.load(ToolbarText.EVALUATION);
        // The table calls extractRowData for each result, and the four columns match the four
        // array entries in order. The last column is declared as Icon so the evaluation cell holds
        // an icon.
        resultTable = new ResultTable<>(8, this::extractRowData,
                new ResultTable.Column(timeTitle),
                new ResultTable.Column(goalTitle),
                new ResultTable.Column(finalTitle),
                new ResultTable.Column(evaluationTitle, Icon.class)
        );

        resultChart = new ResultChart();

        returnButton = new ButtonSmall(textResource.load(ToolbarText.RETURN));
        chartContainer = createChartContainer(resultChart, returnButton);
    }

    @NotNull
    private static JComponent createChartContainer(@NotNull ResultChart resultChart, @NotNull ButtonSmall returnButton) {
        JPanel panel = new JPanel();
        panel.setLayout(UR_MigLayout.singleColumn(5, "[][]"));
        panel.add(resultChart.getViewComponent(), "cell 0 0, grow");
        panel.add(returnButton, "cell 0 1, center");
        return panel;
    }

    public void buildUI(@NotNull JPanel jPanel) {
        jPanel.setLayout(UR_MigLayout.equalColumns(12, 5, "[]"));
        // The chart and the table are placed in the same row with hidemode 3, so the hidden one
        // takes no space.
        jPanel.add(chartContainer, "cell 0 0, span 12, hidemode 3");
        jPanel.add(resultTable.getViewComponent(), "cell 1 0, span 10, grow, hidemode 3");

        // The table is shown first; the chart appears only after a row is clicked.
        setChartVisible(false);

        registerListeners();
    }

    private void registerListeners() {
        // The clicked result is plotted before the chart is shown, so the chart never appears with
        // stale data.
        resultTable.addResultClickListener((value) -> {
            plotResult(value);
            setChartVisible(true);
        });
        returnButton.addActionListener(event -> setChartVisible(false));
    }

    private void setChartVisible(boolean visible) {
        chartContainer.setVisible(visible);
        resultTable.getViewComponent().setVisible(!visible);
    }

    void addNewResult(@NotNull ProgramResult programResult) {
        // Only the insertion-depth trace is checked, even for goals that plot the torque trace.
        if (programResult.getInsertionDepthTrace().getSampleRate() == 0) {
            // Results without a sampled trace are not listed
            return;
        }

        resultTable.addNewResult(programResult);
    }

    private void plotResult(@NotNull ProgramResult programResult) {
        // PositionGoal plots insertion depth. Every other goal type, including NoGoal and
        // AngleGoal, plots the torque trace.
        if (programResult.getGoal() instanceof PositionGoal) {
            resultChart.plotTrace(programResult.getInsertionDepthTrace(), xAxisLabel, yAxisDepthLabel);
        } else {
            resultChart.plotTrace(programResult.getTorqueTrace(), xAxisLabel, yAxisTorqueLabel);
        }
    }

    @NotNull
    private Object[] extractRowData(@NotNull ProgramResult programResult) {
        return new Object[]{
                formatTimestampCellValue(programResult.getTime()),
                formatUnitCellValue(extractTargetMetric(programResult)),
                formatUnitCellValue(extractActualMetric(programResult)),
                formatSuccessCellValue(programResult.getEvaluation())
        };
    }

    /**
     * Picks the goal's target by its concrete type. NoGoal or an unrecognized goal gives null,
     * which formatUnitCellValue turns into an empty cell.
     */
    @Nullable
    private Object extractTargetMetric(@NotNull ProgramResult programResult) {
        ProgramGoal goal = programResult.getGoal();

        if (goal instanceof NoGoal) {
            return null;
        } else if (goal instanceof TorqueGoal) {
            return ((TorqueGoal) goal).targetTorque();
        } else if (goal instanceof PositionGoal) {
            return ((PositionGoal) goal).targetInsertionDepth();
        } else if (goal instanceof AngleGoal) {
            return ((AngleGoal) goal).targetAngle();
        }

        return null;
    }

    /**
     * Pairs with extractTargetMetric. An AngleGoal therefore shows a target but no final value.
     */
    @Nullable
    private Object extractActualMetric(@NotNull ProgramResult programResult) {
        ProgramGoal goal = programResult.getGoal();

        if (goal instanceof NoGoal) {
            return null;
        } else if (goal instanceof TorqueGoal) {
            return programResult.getFinalTorque();
        } else if (goal instanceof PositionGoal) {
            return programResult.getFinalInsertionDepth();
        } else if (goal instanceof AngleGoal) {
            // No final angle is available
            return null;
        }

        return null;
    }

    @Nullable
    private String formatTimestampCellValue(@Nullable LocalDateTime timestamp) {
        // Keeps only the time of day to the second, so 14:05:09 on any date shows as 14:05:09.
        return timestamp == null ? null : timestamp.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    /**
     * The value's runtime class selects both the conversion and the unit label. For example, if
     * the converter returns 1.5 with label Nm, the cell reads 1.50 Nm. DecimalFormat uses the
     * default locale, so the decimal separator can differ.
     */
    @Nullable
    private <T> String formatUnitCellValue(@Nullable T value) {
        if (value == null) {
            return null;
        }

        Class<?> unit = value.getClass();
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(unitConverter.valueOf(unit, value)) + " " + unitConverter.labelOf(unit);
    }

    /**
     * Each listed evaluation maps to its preloaded icon. An unlisted constant throws
     * IllegalArgumentException, and a null evaluation makes the switch throw NullPointerException.
     */
    @NotNull
    private Icon formatSuccessCellValue(ProgramResult.Evaluation evaluation) {
        switch (evaluation) {
            case FAULT:
                return FAULT_icon;
            case NOT_OK:
                return NOT_OK_icon;
            case OK:
                return OK_icon;
            default:
                throw new IllegalArgumentException("Unknown evaluation: " + evaluation);
        }
    }

}
