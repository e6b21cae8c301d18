package com.test.utils;

import java.awt.GridBagConstraints;

/**
 * The constraints of one cell of a GridBagLayout, moved along the grid as components are added.
 */
public class GBHelper extends GridBagConstraints {
	private static final long serialVersionUID = 1L;

	public GBHelper() {
		gridx = 0;
		gridy = 0;
	}
	/**
	 * Moves to the next cell to the right.
	 */
	public GBHelper nextCol() {
		// Reusing one object is fine: GridBagLayout copies the constraints on each add.
		gridx++;
		return this;
	}
	/**
	 * Moves to the first cell of the next row.
	 */
	public GBHelper nextRow() {
		gridx = 0;
		gridy++;
		return this;
	}
}
