/*
 * A Swing frame that takes the user through connect, search, row selection, editing and update by
 * swapping the panel in its content pane. The frame listens to every button and to the select-all
 * checkbox, and actionPerformed picks the branch by event source. State carries over between
 * screens: dbConnection is set by Connect and searchResults by Search, and Back reuses
 * searchResults. One table has its model replaced on each screen, and oldMdmParties is filled when
 * the update window opens and read by index on Update. Connect must come before Search, and rows
 * must be selected and the update window opened before Update.
 */
package com.test.mysql;

import com.test.db.DbConnection;
import com.test.utils.MyAppConstants;
import com.test.utils.MyTableModel;
import com.test.utils.UpdatorUtils;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The main Application Frame.
 *
 */
public class MyApplicationFrame extends JFrame implements ActionListener, ItemListener
{
	/**
	 * Each button registers this frame as its listener; actionPerformed compares the event source
	 * against these references.
	 */
	private JButton butConnect, butSearch, butNext, butUpdate,butRefineSearch,butBack,
	butShowUpdateSummary,butClose;
	private JTextField searchString;
	private JEditorPane dbUpdateSummary;
	private ButtonGroup groupConnect, groupSearch;
	private JRadioButton radioButDev, radioButProd,radioButSrcParty, radioButMdmParty,radioButSrcSystem;
	/**
	 * Null until the first successful Connect; Search checks for this before querying.
	 */
	private DbConnection dbConnection;
	private JProgressBar progressBar;
	/**
	 * One table serves every screen; only its model is replaced, so scrollPane can be reused in
	 * each panel.
	 */
	private JTable table;
	private Vector<String> columnNames;
	private JScrollPane scrollPane,scrollPane1;
	private JCheckBox selectAllButton;
	/**
	 * The last search result, kept so Back can rebuild the result view without querying again.
	 */
	private Vector<Vector<String>> searchResults;
	/**
	 * Built anew on each Update Summary click and hidden by the Close button.
	 */
	private JFrame updateSummaryFrame;
	
	/**
	 * Connection inputs are fields so Refine Search can re-add them with the values still typed.
	 */
	private JTextField tsqlServer = new  JTextField(25);
	private  JTextField tsqlServerUsr = new  JTextField(25);
	private JTextField tsqlServerPass = new  JTextField(25);
	private JTextField tsqlDbName = new  JTextField(25);
	
	private JLabel sqlServer = new  JLabel("Server Name");
	private  JLabel sqlServerUsr = new  JLabel("Username");
	private JLabel sqlServerPass = new  JLabel("Password");
	private JLabel sqlDbName = new  JLabel("Database Name");
	
	/**
	 * First-column party IDs of the rows chosen for update; entry i belongs to row i of the update
	 * table.
	 */
	private List<String> oldMdmParties;
	public MyApplicationFrame()
	{
		dbUpdateSummary = new JEditorPane();
		dbUpdateSummary.setEditable(false);
		
		progressBar =  new JProgressBar(JProgressBar.HORIZONTAL);
		progressBar.setStringPainted(true);
		
		selectAllButton = new JCheckBox("Select All");
	    selectAllButton.addItemListener(this);
		
		DefaultTableModel model = new DefaultTableModel(columnNames, 50);
		table = new JTable(model);
		table.getTableHeader().setFont(new Font("Arial",Font.BOLD, 15));
		scrollPane = new JScrollPane(table);
		// Wraps the summary pane that DbConnection.showSummary fills; the summary frame re-adds
		// this same scroll pane each time.
		scrollPane1 = new JScrollPane(dbUpdateSummary);
		
		columnNames = new Vector<String>();
		
		// Same order as the ten fields DbConnection.searchDatabase puts in each row.
		columnNames.addElement("MDM Party ID");
		columnNames.addElement("Source Party Name");
		columnNames.addElement("MDM Party Name");
		columnNames.addElement("Source System Name");
		columnNames.addElement("Source System ID");
		columnNames.addElement("MDM Address 1");
		columnNames.addElement("MDM City");
		columnNames.addElement("MDM State");
		columnNames.addElement("MDM Zip");
		columnNames.addElement("MDM Country");
		
		butConnect = new JButton("Connect");
		butSearch  = new JButton("Search");
		butNext    = new JButton("Open Update Window");
		butNext.setEnabled(true);
		butNext.addActionListener(this);
		
		butShowUpdateSummary    = new JButton("Update Summary");
		butShowUpdateSummary.setEnabled(true);
		butShowUpdateSummary.addActionListener(this);
		
		butUpdate    = new JButton("Update");
		butUpdate.setEnabled(true);
		butUpdate.addActionListener(this);
		
		butClose    = new JButton("Close");
		butClose.setEnabled(true);
		butClose.addActionListener(this);
		
		butBack    = new JButton("Back");
		butBack.setEnabled(true);
		butBack.addActionListener(this);
		
		butRefineSearch    = new JButton("Refine Search");
		butRefineSearch.setEnabled(true);
		butRefineSearch.addActionListener(this);
		
		butUpdate    = new JButton("Update");
		butUpdate.setEnabled(true);
		butUpdate.addActionListener(this);
		
		searchString = new JTextField(29);
		
		radioButDev = new JRadioButton("Dev");
		radioButDev.setActionCommand("Dev");
		radioButDev.setSelected(true);
		radioButProd  = new JRadioButton("Prod");
		radioButProd.setActionCommand("Prod");
		
		radioButSrcParty  = new JRadioButton("Source Party Name");
		radioButSrcParty.setActionCommand("Source Party Name");
		radioButMdmParty  = new JRadioButton("MDM Party Name");
		radioButMdmParty.setActionCommand("MDM Party Name");
		radioButSrcSystem  = new JRadioButton("Source System Name");
		radioButSrcSystem.setActionCommand("Source System Name");
		
		butConnect.addActionListener(this);
		butSearch.addActionListener(this);
		
		// Preselecting one search radio button means groupSearch.getSelection() in the Search
		// branch always has a button to return.
		radioButSrcParty.setSelected(true);
		groupConnect = new ButtonGroup();
		groupConnect.add(radioButDev);
		groupConnect.add(radioButProd);
		
		groupSearch = new ButtonGroup();
		groupSearch.add(radioButSrcParty);
		groupSearch.add(radioButMdmParty);
		groupSearch.add(radioButSrcSystem);
		
		setDefaultLookAndFeelDecorated(true);
		setTitle("Database Connection");
	    setDefaultCloseOperation(EXIT_ON_CLOSE);
	    
	    // The first screen holds the connection fields, the search-type choice and the search box.
	    add(UpdatorUtils.generateDefaltPanel(tsqlServer, tsqlServerUsr, tsqlServerPass, tsqlDbName, sqlServer, sqlServerUsr, sqlServerPass, sqlDbName, radioButSrcParty, radioButMdmParty,radioButSrcSystem, butSearch, searchString, butConnect));
	    
	    
	    setResizable(false);
	    pack();
        setLocationRelativeTo(null);
	    setVisible(true);
	}

	/**
	 * Used to handle all the actions performed by the user
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource() == butClose)
		{
			// Clearing the content lets the next Update Summary click add scrollPane1 to a new
			// frame.
			updateSummaryFrame.setVisible(false);
			updateSummaryFrame.getContentPane().removeAll();
		}
		
		if(e.getSource() == butShowUpdateSummary)
		{
			updateSummaryFrame = new JFrame("Update Summary");
			updateSummaryFrame.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			
			
			// The pane inside scrollPane1 holds the HTML report of the last update run.
			updateSummaryFrame.add(UpdatorUtils.generateUpdateSummaryPanel(scrollPane1, butClose));
			updateSummaryFrame.setSize(1080,700);
			updateSummaryFrame.setResizable(false);
			updateSummaryFrame.setLocationRelativeTo(null);
			updateSummaryFrame.setVisible(true);
		}
		if(e.getSource() == butRefineSearch)
		{
			// Screens are switched by hiding the frame, removing its content, adding a new panel,
			// resizing and showing it again.
			setVisible(false);
			getContentPane().removeAll();
			setTitle("Database Connection");
			add(UpdatorUtils.generateDefaltPanel(tsqlServer, tsqlServerUsr, tsqlServerPass, tsqlDbName, sqlServer, sqlServerUsr, sqlServerPass, sqlDbName, radioButSrcParty, radioButMdmParty,radioButSrcSystem, butSearch, searchString, butConnect));
			setResizable(false);
			pack();
	        setLocationRelativeTo(null);
			setVisible(true);
		}
		if(e.getSource() == butBack)
		{
			setVisible(false);
			getContentPane().removeAll();
			progressBar.setValue(0);
			setTitle("Search Results");
			// Rebuilding from the cached searchResults discards any edits made in the update
			// table.
			table.setModel(new MyTableModel(searchResults,columnNames,false));
			table.getTableHeader().setFont(new Font("Arial",Font.BOLD, 15));
			setSize(1080,700);
			setResizable(false);
		 	setLocationRelativeTo(null);
			add(UpdatorUtils.generateSearchPanel(selectAllButton, scrollPane,butNext, butRefineSearch));
			revalidate();
			repaint();
			setLocationRelativeTo(null);
			setVisible(true);
		}
		if(e.getSource() == butConnect)
		{
			

			String serverName =  tsqlServer.getText();
			String userName = tsqlServerUsr.getText();
			String password  = tsqlServerPass.getText();
			String dbName = tsqlDbName.getText();
			
			boolean connect = true;
			
			// All four fields are required; any empty one blocks the attempt.
			if(serverName.length() == 0 || userName.length()==0 || password.length() == 0 || dbName.length() == 0)
			{
				connect = false;
				JOptionPane.showMessageDialog(new JFrame(), "All parameters are mandatory.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			if(connect)
			{
				try
				{
					// The new connection is opened before the old one is closed, so a failed
					// attempt leaves the previous connection in use.
					DbConnection oldConnection = dbConnection;
					dbConnection = new DbConnection(serverName, userName, password, dbName);
					if(oldConnection != null)
						oldConnection.close();
					butSearch.setEnabled(true);
					JOptionPane.showMessageDialog(new JFrame(), "Connection Success", "Info", JOptionPane.INFORMATION_MESSAGE);
				}
				catch(Exception ex)
				{
					JOptionPane.showMessageDialog(new JFrame(), "Connection Error", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
	}
	
		if(e.getSource() == butSearch)
		{
			if(dbConnection == null)
			{
				JOptionPane.showMessageDialog(new JFrame(), "Please connect to database to proceed.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				String searchStr = searchString.getText();
				
				if(searchStr.equals(""))
				{
					JOptionPane.showMessageDialog(new JFrame(), "Please specify searchString", "Error", JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					// The action command picks the query constant; it must equal one of the
					// strings set on the three radio buttons.
					String searchSelection = groupSearch.getSelection().getActionCommand();
					
					if(searchSelection.equals("Source Party Name"))
					{
						 searchResults = dbConnection.searchDatabase(MyAppConstants.SRC_PARTY_NAME_SEARCH_STR,searchStr);
					}
					else if(searchSelection.equals("MDM Party Name"))
					{
						 searchResults = dbConnection.searchDatabase(MyAppConstants.MDM_PARTY_NAME_SEARCH_STR,searchStr);
					}
					else if(searchSelection.equals("Source System Name"))
					{
						 searchResults = dbConnection.searchDatabase(MyAppConstants.SRC_SYSTEM_NAME_SEARCH_STR,searchStr);
					}
				
					// A null result, from no rows or a failed query, falls through to "No Data
					// Found" just like an empty one.
					if(searchResults != null && searchResults.size() != 0)
					{
						setVisible(false);
						getContentPane().removeAll();		
						setTitle("Search Results");
						table.setModel(new MyTableModel(searchResults,columnNames,false));
						table.getTableHeader().setFont(new Font("Arial",Font.BOLD, 15));
						setSize(1080,700);
						setResizable(false);
					 	setLocationRelativeTo(null);
						add(UpdatorUtils.generateSearchPanel(selectAllButton, scrollPane,butNext, butRefineSearch));
						revalidate();
						repaint();
						setLocationRelativeTo(null);
						setVisible(true);
					}
					else
					{
						// Resets the table to 50 blank rows under the column headers.
						DefaultTableModel model = new DefaultTableModel(columnNames, 50);
						table.setModel(model);
						table.getTableHeader().setFont(new Font("Arial",Font.BOLD, 15));
						JOptionPane.showMessageDialog(new JFrame(), "No Data Found", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			
			
		
		
		}
		
		else if(e.getSource() == butNext)
		{
			if(table.getSelectedRowCount() == 0)
			{
				JOptionPane.showMessageDialog(new JFrame(), "Please select records to update.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				
				oldMdmParties = new ArrayList<String>();
				
				
				
				// Rows are copied in ascending index order, which keeps oldMdmParties aligned with
				// the rows of the update table.
				int[] selectedRows = table.getSelectedRows();
				Vector<Vector<String>> rowData = new Vector<Vector<String>>();
				
				for(int i = 0; i < selectedRows.length; i++)
				{
					rowData.addElement(getRowAt(selectedRows[i],oldMdmParties));
				}
				
				// The third argument is true here and false in the result views.
				table.setModel(new MyTableModel(rowData,columnNames,true));
				
				table.getTableHeader().setFont(new Font("Arial",Font.BOLD, 15));
				
				
				setVisible(false);
				getContentPane().removeAll();		
				setTitle("Update Records");
				add(UpdatorUtils.generateUpdatePanel(scrollPane,butUpdate, progressBar,butBack,butShowUpdateSummary));
				revalidate();
				repaint();
				setLocationRelativeTo(null);
				setVisible(true);
			}
		}
		else if(e.getSource() == butUpdate)
		{
			// Ends any open cell edit so a value that is typed but not yet confirmed is read by
			// getValueAt below.
			if(table.isEditing()==true)
				table.getCellEditor().stopCellEditing();
			table.clearSelection();
			int rows=table.getModel().getRowCount();
			if(rows >0)
			{
				int choice = JOptionPane.showConfirmDialog(new JFrame(), "Are you sure you want to update database?", "Update Database", JOptionPane.YES_NO_OPTION);
				
				boolean update = false;
				// Only YES sets update; every other choice leaves it false.
				switch(choice)
				{
				case JOptionPane.YES_OPTION:
					update = true;
					break;
				case JOptionPane.NO_OPTION:
				case JOptionPane.CANCEL_OPTION:
					update = false;
				case JOptionPane.CLOSED_OPTION:
					update = false;
				
				default:
					break;
				}
				
				if(update == true)
				{
					List<String[]> updatestoDb = new ArrayList<String[]>();
					
					for(int i  = 0; i < rows; i++)
					{
						
										
						// The seven values fill the seven procedure placeholders. Column 2 (MDM
						// Party Name) is passed at positions 0 and 3, so a row named "Acme" sends
						// "Acme" twice. The old ID is followed by columns 1, 3 and 4, and column 9
						// comes last.
						String[] tableData = new String[7];
						
						tableData[0] = (String)table.getValueAt(i, 2);
						// The ID captured before editing, read by row index; the update table must
						// have as many rows as oldMdmParties.
						tableData[1] = oldMdmParties.get(i);
						tableData[2] = (String)table.getValueAt(i, 1);
						tableData[3] = (String)table.getValueAt(i, 2);
						tableData[4] = (String)table.getValueAt(i, 3);
						tableData[5] = (String)table.getValueAt(i, 4);
						tableData[6] = (String)table.getValueAt(i, 9);
					
						
						updatestoDb.add(tableData);
						
					}
					// Runs on the event thread and returns only after every call has finished and
					// the summary is rendered.
					boolean success = dbConnection.updateDatabaseUsingProcedure(updatestoDb,progressBar,dbUpdateSummary);
					butShowUpdateSummary.setEnabled(true);
					if(!success)
					{
						JOptionPane.showMessageDialog(new JFrame(), "Some Updates Failed ", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}
	
	/**
	 * Copies the ten cell values of a table row into a new vector and appends the first value to
	 * the given list. Each cell is cast to String.
	 */
	public Vector<String> getRowAt(int row, List<String> oldMdmParties)
	{
		Vector<String> rowData = new Vector<String>();
		for(int i = 0; i < 10; i++)
		{
			rowData.addElement((String)table.getValueAt(row, i));
			if(i == 0)
				oldMdmParties.add((String)table.getValueAt(row, i));
		}
		
		return rowData;
	}

	/**
	 * Checks if the <code>selectAllButton</code> has been selected a performs the necessary actions.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		// Ticking the checkbox selects every table row, and unticking it clears the selection.
		if (e.getStateChange() == ItemEvent.SELECTED) 
		{
			table.selectAll();
		}		
		else if (e.getStateChange() == ItemEvent.DESELECTED)
		{
			table.clearSelection();
		}
	}

	public static void main(String[] args)
	{
		// The constructor builds and shows the frame, so nothing else is needed at startup.
		new MyApplicationFrame();
	}
}
