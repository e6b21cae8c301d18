package com.test.utils;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * An empty component of a fixed size, keeping its neighbours apart.
 */
public class Gap extends JComponent {
	private static final long serialVersionUID = 1L;

	public Gap(int size) {
		Dimension dim = new Dimension(size, size);
		// Minimum, preferred and maximum are all equal, so no layout stretches or shrinks the gap.
		setMinimumSize(dim);
		setPreferredSize(dim);
		setMaximumSize(dim);
	}
}
