package com.jalvivik.core.toolbar.internal;

import javax.swing.table.DefaultTableModel;

import org.jetbrains.annotations.NotNull;

/**
 * Reports a class per column so that JTable picks a renderer per column.
 */
class ResultTableModel extends DefaultTableModel {
	private final Object[] classes;

	/**
	 * Override DefaultTableModel to allow for per-column specified content classes.
	 * Default DefaultTableModel provides class for the entire table.
	 *
	 * @param rowCount number of rows to be created
	 * @param columns column definition as {@link com.jalvivik.core.toolbar.internal.ResultTable.Column}
	 */
	public ResultTableModel(int rowCount, @NotNull ResultTable.Column... columns) {

		super(ColumnUtil.extractNames(columns), rowCount);
		classes = ColumnUtil.extractClasses(columns);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// The index must be below the number of columns passed to the constructor.
		return (Class<?>) classes[columnIndex];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// no cell is editable
		return false;
	}
}
