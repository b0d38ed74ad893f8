package com.jalvivik.core.toolbar.internal;

import com.jalvivik.ui.urstyle.UR_Color;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fixed-height table of recent results, newest on top. The results list mirrors the rows so a
 * clicked row maps back to its result.
 */
public class ResultTable<ResultType> {

	@NotNull private final DefaultTableModel model;
	@NotNull private final JTable table;
	@NotNull private final JScrollPane scrollPane;
	@NotNull private final Function<ResultType, Object[]> resultToRowDataConversion;
	/**
	 * Index i matches table row i. The list is shorter than the row count until enough results
	 * have arrived, because the model starts with empty placeholder rows.
	 */
	@NotNull private final List<ResultType> results = new ArrayList<>();

	/**
	 * @param rowCount number of table rows. A limited number of rows is used to provide the most recent data only.
	 * @param resultToRowDataConversion given a program result, returns the data to be included in the column of a new table row.
	 * @param columns definition of results table columns, including a name to be displayed and class of content for the same.
	 */
	public ResultTable(int rowCount, @NotNull Function<ResultType, Object[]> resultToRowDataConversion, @NotNull Column... columns) {

		super();
		// The model starts with rowCount empty rows, and addNewResult keeps that count constant.
		this.model = new ResultTableModel(rowCount, columns);
		this.table = new JTable(model);
		this.scrollPane = new JScrollPane(table);
		this.resultToRowDataConversion = resultToRowDataConversion;

		setPreferredColumnWidths(columns);
		configureStyle();
	}

	private void setPreferredColumnWidths(@NotNull Column[] columns) {

		TableColumnModel columnModel = table.getColumnModel();
		// Widths are applied by index, so columns must be given in model order. A null width keeps
		// the JTable default.
		for (int i = 0; i < columns.length; i++) {
			final Integer preferredWidth = columns[i].preferredWidth;
			if (preferredWidth != null) {
				columnModel.getColumn(i).setPreferredWidth(preferredWidth);
			}
		}
	}

	private void configureStyle() {

		// Renderers are chosen through ResultTableModel.getColumnClass. String columns are
		// left-aligned; all others are centered.
		table.setDefaultRenderer(Object.class, new AlignedRenderer(SwingConstants.CENTER));
		table.setDefaultRenderer(String.class, new AlignedRenderer(SwingConstants.LEFT));

		scrollPane.getViewport().setBackground(UR_Color.WHITE);
		table.setBorder(BorderFactory.createLineBorder(UR_Color.UR_BLUE, 1));
		table.setRowHeight(30);
	}

	@NotNull
	public JComponent getViewComponent() {
		return scrollPane;
	}

	public void addNewResult(@NotNull ResultType result) {

		// The count is read before the insert. Inserting at 0 and removing index numRows drops the
		// old bottom row. Example: 10 rows becomes 11, then 10 again. With a row count of 0 the
		// new row itself is removed.
		int numRows = model.getRowCount();
		model.insertRow(0, resultToRowDataConversion.apply(result)); // inserts a new row on top of the table
		model.removeRow(numRows); // remove bottom row (excess row)

		// record program results for the table
		results.add(0, result); // add new result on top of the list
		// The list grows until it matches the row count, then drops its oldest entry on each add.
		if (results.size() > numRows) {
			results.remove(numRows); // remove excess result at bottom of the list
		}
	}

	/**
	 * Allows for table data to be visualized if the user selects an individual row.
	 */
	public void addResultClickListener(@NotNull ResultClickListener<ResultType> listener) {

		// Each call adds another mouse listener.
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(@NotNull MouseEvent event) {

				/*
				 * Compute respective row if a user clicks/taps on the table.
				 * Table values may be empty.
				 */
				Point clickedPoint = event.getPoint();
				int row = table.rowAtPoint(clickedPoint);
				int column = table.columnAtPoint(clickedPoint);
				// -1 means the click was outside any cell. Rows at or beyond results.size() are
				// still-empty placeholders.
				if (column != -1 && row != -1 && row < results.size()) {
					listener.resultClicked(results.get(row));
				}
			}
		});
	}

	/**
	 * Column definition. clazz chooses the renderer, and a null preferredWidth keeps the default
	 * width.
	 */
	public static class Column {
		@NotNull final String name;
		@NotNull final Class<?> clazz;
		@Nullable final Integer preferredWidth;

		/**
		 * Specifies column name.
		 * Default utilizes fixed cell width.
		 *
		 * @param name to be displayed
		 */
		public Column(@NotNull String name) {
			this(name, Object.class);
		}

		/**
		 * Specifies column name and preferred width.
		 *
		 * @param name to be displayed
		 * @param preferredWidth preferred column width
		 */
		public Column(@NotNull String name, @Nullable Integer preferredWidth) {
			this(name, Object.class, preferredWidth);
		}

		/**
		 * Specifies column name and data type.
		 * Default utilizes fixed cell width.
		 *
		 * @param name to be displayed
		 * @param clazz of column content
		 */
		public Column(@NotNull String name, @NotNull Class<?> clazz) {
			this(name, clazz, null);
		}

		/**
		 * Specifies column name, data type and preferred width.
		 *
		 * @param name to be displayed
		 * @param clazz of column content
		 * @param preferredWidth preferred column width
		 */
		public Column(@NotNull String name, @NotNull Class<?> clazz, @Nullable Integer preferredWidth) {
			this.name = name;
			this.clazz = clazz;
			this.preferredWidth = preferredWidth;
		}
	}

	public interface ResultClickListener<ResultType> {

		void resultClicked(@NotNull ResultType result);
	}
}
