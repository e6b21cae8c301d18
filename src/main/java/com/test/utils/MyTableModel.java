/*
 * Table model that fixes per-cell editability once, at construction: only column index 2 can be
 * edited, and only when allowUserEdit is true.
 */
package com.test.utils;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class MyTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	private boolean[][] _canEdit;
	public MyTableModel(Vector<Vector<String>> data,Vector<String> columnNames, boolean allowUserEdit) {
		super(data, columnNames);
		// Sized from the initial rows and ten columns, whatever columnNames holds, so
		// isCellEditable needs indexes inside this grid.
		_canEdit = new boolean[data.size()][10];
		// only the third column is editable, and only when editing is allowed
		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < 10; j++) {
				if (allowUserEdit && j == 2) {
					_canEdit[i][j] = true;
				} else {
					_canEdit[i][j] = false;
				}
			}
		}

	}
	@Override
	public boolean isCellEditable(int row, int column) {
	 	return _canEdit[row][column]; 
	}
}
