/*
 * Builds the Swing panels for each screen of a search-and-update workflow: a connection and search
 * form, a results list with select-all, an editable update table with a progress bar, and a
 * summary view. Each static method takes components the caller already created, lays them out
 * inside titled or empty borders and returns a new container. Listeners and data stay with the
 * caller. Button rows are placed with GBHelper, stepping across with nextCol, with a Gap(20)
 * between buttons.
 */
package com.test.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class UpdatorUtils {
	/**
	 * Results screen: the select-all box sits at the top right, the table in the center, and the
	 * refine-search and next buttons at the bottom.
	 */
	public static JPanel generateSearchPanel(JCheckBox butCheckAllPartyRef, JScrollPane scrollPanePartyRef,
			JButton butNext1, JButton butRefineSearch) {

		// Clears the select-all box each time this panel is built, so it never carries a checked
		// state over from an earlier result set.
		butCheckAllPartyRef.setSelected(false);

		// A 1x1 grid makes the scroll pane fill the whole titled panel.
		JPanel tablePanel = new JPanel(new GridLayout(1, 1));
		TitledBorder panelBorder3 = BorderFactory.createTitledBorder("Found following records matching the specified criteria");
		panelBorder3.setTitleJustification(TitledBorder.CENTER);
		panelBorder3.setTitlePosition(TitledBorder.DEFAULT_POSITION);
		tablePanel.setBorder(panelBorder3);
		scrollPanePartyRef.setSize(1000, 400);
		tablePanel.add(scrollPanePartyRef);

		// Buttons are placed left to right: refine search, gap, next.
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		GBHelper bc1 = new GBHelper();
		buttonPanel.add(butRefineSearch, bc1);
		buttonPanel.add(new Gap(20), bc1.nextCol());
		buttonPanel.add(butNext1, bc1.nextCol());

		// BorderLayout.EAST pins the checkbox to the right edge above the table.
		JPanel selectAllChkPanel = new JPanel(new BorderLayout());
		selectAllChkPanel.add(butCheckAllPartyRef, BorderLayout.EAST);
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		// A 20-pixel empty margin on every side separates the content from the window edge.
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		mainPanel.add(selectAllChkPanel, BorderLayout.NORTH);
		mainPanel.add(tablePanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		return mainPanel;
	}
	/**
	 * Update screen: the progress bar is at the top, the editable table in the center, and the
	 * back, update and summary buttons at the bottom.
	 */
	public static JPanel generateUpdatePanel(JScrollPane scrollPane, JButton butUpdate, JProgressBar progressBar, JButton butBack, JButton butShowUpdateSummary) {

		// The summary button starts disabled on every build and stays so until the caller enables
		// it.
		butShowUpdateSummary.setEnabled(false);

		JPanel ProgressBarPanel = new JPanel(new BorderLayout());
		TitledBorder panelBorder1 = BorderFactory.createTitledBorder("Update Progress");
		panelBorder1.setTitleJustification(TitledBorder.CENTER);
		panelBorder1.setTitlePosition(TitledBorder.DEFAULT_POSITION);
		ProgressBarPanel.setBorder(panelBorder1);

		ProgressBarPanel.add(progressBar, BorderLayout.CENTER);
		JPanel tablePanel = new JPanel(new GridLayout(1, 1));
		TitledBorder panelBorder3 = BorderFactory.createTitledBorder("Please update table below as required");
		panelBorder3.setTitleJustification(TitledBorder.CENTER);
		panelBorder3.setTitlePosition(TitledBorder.DEFAULT_POSITION);
		
		ProgressBarPanel.setBorder(panelBorder1);
		tablePanel.setBorder(panelBorder3);
		scrollPane.setSize(1000, 400);
		tablePanel.add(scrollPane);

		// Buttons are placed left to right: back, gap, update, gap, summary.
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		GBHelper bc1 = new GBHelper();

		buttonPanel.add(butBack, bc1);
		buttonPanel.add(new Gap(20), bc1.nextCol());
		buttonPanel.add(butUpdate, bc1.nextCol());
		buttonPanel.add(new Gap(20), bc1.nextCol());
		buttonPanel.add(butShowUpdateSummary, bc1.nextCol());

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		mainPanel.add(ProgressBarPanel, BorderLayout.NORTH);
		mainPanel.add(tablePanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		return mainPanel;
	}
	
	/**
	 * Summary screen: a read-only layout of the given table, with a single close button below it.
	 */
	public static JPanel generateUpdateSummaryPanel(JScrollPane scrollPane, JButton butClose) {

		JPanel tablePanel = new JPanel(new GridLayout(1, 1));
		TitledBorder panelBorder3 = BorderFactory.createTitledBorder("Update Summary as follows");
		panelBorder3.setTitleJustification(TitledBorder.CENTER);
		panelBorder3.setTitlePosition(TitledBorder.DEFAULT_POSITION);
		tablePanel.setBorder(panelBorder3);
		scrollPane.setSize(1000, 400);
		tablePanel.add(scrollPane);

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		GBHelper bc1 = new GBHelper();

		buttonPanel.add(butClose, bc1);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		mainPanel.add(tablePanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		return mainPanel;
	}

	/**
	 * Start screen: a two-row grid with the database connection form above the search criteria.
	 */
	public static Component generateDefaltPanel(JTextField tsqlServer, JTextField tsqlServerUsr,
			JTextField tsqlServerPass, JTextField tsqlDbName, JLabel sqlServer, JLabel sqlServerUsr,
			JLabel sqlServerPass, JLabel sqlDbName, JRadioButton radioButSrcParty, JRadioButton radioButMdmParty, 
			JRadioButton radioButSrcSystem, JButton butSearch, JTextField searchString, JButton butConnect) {

		TitledBorder panelBorder1 = BorderFactory.createTitledBorder("Select Database");
		panelBorder1.setTitleJustification(TitledBorder.CENTER);
		panelBorder1.setTitlePosition(TitledBorder.DEFAULT_POSITION);

		TitledBorder panelBorder2 = BorderFactory.createTitledBorder("Search Criteria");
		panelBorder2.setTitleJustification(TitledBorder.CENTER);
		panelBorder2.setTitlePosition(TitledBorder.DEFAULT_POSITION);
		
		// GridLayout(2, 1) gives the connection half and the search half equal height.
		JPanel maiPanel = new JPanel(new GridLayout(2, 1));
		
		// Each row holds a label, a Gap(10) and a field; nextRow starts the next label in the
		// first column.
		JPanel connectPanel = new JPanel(new GridBagLayout());
		GBHelper gbc3 = new GBHelper();
		connectPanel.add(sqlServer, gbc3);
		connectPanel.add(new Gap(10), gbc3.nextCol());
		connectPanel.add(tsqlServer, gbc3.nextCol());
		
		connectPanel.add(sqlServerUsr, gbc3.nextRow());
		connectPanel.add(new Gap(10), gbc3.nextCol());
		connectPanel.add(tsqlServerUsr, gbc3.nextCol());

		connectPanel.add(sqlServerPass, gbc3.nextRow());
		connectPanel.add(new Gap(10), gbc3.nextCol());
		connectPanel.add(tsqlServerPass, gbc3.nextCol());

		connectPanel.add(sqlDbName, gbc3.nextRow());
		connectPanel.add(new Gap(10), gbc3.nextCol());
		connectPanel.add(tsqlDbName, gbc3.nextCol());
				
		JPanel butPanel = new JPanel(new BorderLayout());
		// A 13-pixel empty right border keeps the Connect button in from the right edge.
		butPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 13));
		butPanel.add(butConnect, BorderLayout.EAST);
		
		JPanel dbPanel = new JPanel(new BorderLayout());
		dbPanel.add(connectPanel, BorderLayout.CENTER);
		dbPanel.add(butPanel, BorderLayout.SOUTH);
		dbPanel.setBorder(panelBorder1);
		
		// The default FlowLayout lays the radio buttons out in this order: source party, source
		// system, then MDM party, unlike their parameter order.
		JPanel searchSubPanel1 = new JPanel();
		searchSubPanel1.add(radioButSrcParty);
		searchSubPanel1.add(radioButSrcSystem);
		searchSubPanel1.add(radioButMdmParty);
		
		JPanel searchSubPanel = new JPanel();
		searchSubPanel.add(searchString);
		searchSubPanel.add(butSearch);

		// Stacks the radio button row above the search text field and its button.
		JPanel searchPanel = new JPanel(new GridBagLayout());
		GBHelper gbc5   = new GBHelper();
		searchPanel.add(searchSubPanel1, gbc5);
		searchPanel.add(searchSubPanel, gbc5.nextRow());
		searchPanel.setBorder(panelBorder2);

		maiPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		maiPanel.add(dbPanel);
		maiPanel.add(searchPanel);
		return maiPanel;
	}
}
