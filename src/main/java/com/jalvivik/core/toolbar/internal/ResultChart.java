/*
 * Shows one data trace as a line chart in a JFreeChart ChartPanel. The panel is created once
 * without data. Each plotTrace call builds a fresh dataset and sets both axis labels, so it
 * replaces the previous plot rather than adding to it.
 */
package com.jalvivik.core.toolbar.internal;

import com.jalvivik.domain.DataTrace;
import com.jalvivik.ui.urstyle.UR_Color;

import java.awt.BasicStroke;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class ResultChart {
	@NotNull private final ChartPanel chartPanel;

	public ResultChart() {
		super();

		this.chartPanel = createEmptyChartPanel();
	}

	@NotNull
	static ChartPanel createEmptyChartPanel() {
		// No title or axis labels yet; plotTrace sets the axis labels later.
		final String label = null;
		final String domainAxisLabel = null;
		final String rangeAxisLabel = null;
		final boolean createLegend = false;
		final boolean createTooltip = false;
		final boolean createUrl = false;

		// Prepare empty chart
		final JFreeChart chart = ChartFactory.createXYLineChart(
				label,
				domainAxisLabel,
				rangeAxisLabel,
				null, // dataset
				PlotOrientation.VERTICAL,
				createLegend,
				createTooltip,
				createUrl);

		// Configure renderer
		final XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
		// Styling targets series index 0, the only series plotTrace ever adds.
		renderer.setSeriesPaint(0, UR_Color.RED);
		renderer.setSeriesShapesVisible(0, false);
		renderer.setSeriesStroke(0, new BasicStroke(2));

		// Configure grid lines and renderer
		final XYPlot plot = chart.getXYPlot();
		plot.setRenderer(renderer);
		plot.setBackgroundPaint(UR_Color.WHITE);
		plot.setRangeGridlinesVisible(true);
		plot.setRangeGridlinePaint(UR_Color.BLACK);
		plot.setDomainGridlinesVisible(true);
		plot.setDomainGridlinePaint(UR_Color.BLACK);

		return new ChartPanel(chart);
	}

	@NotNull
	private static XYSeries asSeries(@NotNull DataTrace trace) {

		// Loading the series into an XYSeries
		final XYSeries series = new XYSeries("Name");
		final float[] data = trace.getTrace();
		for (int i = 0; i < data.length; i++) {
			// X is the sample index divided by the sample rate, e.g. index 250 at rate 1000 gives
			// 0.25; the cast keeps the division fractional.
			series.add(i / (double) trace.getSampleRate(), data[i]);
		}
		return series;
	}

	@NotNull
	public JComponent getViewComponent() {
		return this.chartPanel;
	}

	public void plotTrace(@Nullable DataTrace trace, @Nullable String xLabel, @Nullable String yLabel) {

		// Assembling series to a dataset
		final XYSeriesCollection dataset = new XYSeriesCollection();
		// A null trace leaves the dataset empty, which clears the plot.
		if (trace != null) {
			dataset.addSeries(asSeries(trace));
		}

		// Apply updated dataset to chart
		XYPlot plot = this.chartPanel.getChart().getXYPlot();
		plot.setDataset(dataset);
		plot.getDomainAxis().setLabel(xLabel);
		plot.getRangeAxis().setLabel(yLabel);
	}
}
