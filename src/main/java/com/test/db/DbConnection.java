/*
 * Opens one JDBC connection to a SQL Server database when constructed and uses it for every later
 * call until close(). searchDatabase runs a caller-supplied parameterized query and turns each row
 * into a ten-string vector in a fixed column order. The two update methods run either batches of
 * SQL text or one stored-procedure call per row. They report progress through an
 * UpdateProgressThread bound to a Swing progress bar and build an HTML report in a StringBuffer.
 * Both hand that report to showSummary, which renders it into the editor pane and then waits for
 * the progress thread to end.
 */
package com.test.db;

import com.test.utils.UpdateProgressThread;

import java.io.Reader;
import java.io.StringReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JProgressBar;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Holds a connection to a SQL Server database and runs searches and updates on it.
 */
public class DbConnection {
	
	
	/**
	 * The single connection every method uses; set only by the constructor and released by
	 * close().
	 */
	private Connection conn_a_Master;
	
	public DbConnection(String serverName, String userName, String password, String dbName) throws Exception
	{
		
			conn_a_Master = getConnection(userName, password, "jdbc:sqlserver://" + serverName + ";database=" + dbName+ ";integratedSecurity=false;");
		
	}
	
	private Connection getConnection(String userName, String password, String url) throws Exception
	{
		System.out.println(userName);
		System.out.println(url);
		
		try
		{
			// Loads the Microsoft SQL Server JDBC driver class so DriverManager can find a driver
			// for the jdbc:sqlserver URL.
			Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
			
			return DriverManager.getConnection(url, userName, password);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// Rethrown after printing so the constructor fails instead of returning an object
			// without a connection.
			throw ex;
		}
	}
	
	/**
	 * Closes the connection to the database.
	 */
	public void close()
	{
		try
		{
			conn_a_Master.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Not implemented.
	 * @return always <code>false</code>
	 */
	public boolean createConnections()
	{
		
		return false;
	
	}	
	
	/**
	 * Runs the given search query with the search string as its only parameter.
	 * @param searchQuery
	 * @param searchStr
	 * @return A vector containing the search results, or <code>null</code> if nothing was found or the search failed
	 */
	public Vector<Vector<String>> searchDatabase(String  searchQuery,String searchStr)
	{
		PreparedStatement pStmt = null;
		try
		{
			
			// The query must have one ? placeholder, bound to searchStr, and must select the ten
			// named columns read below, or the lookup throws and null is returned.
			pStmt = this.conn_a_Master.prepareStatement(searchQuery);
			pStmt.setString(1, searchStr);
			
			ResultSet resultsSet = pStmt.executeQuery(); 
			
			boolean resultsFound = false;
			Vector<Vector<String>> searchResults = new Vector<Vector<String>>();
			while(resultsSet.next())
			{	
				resultsFound = true;
				Vector<String> sRecord = new Vector<String>();
				
				// The party ID is read as a double and rounded, so a stored 12345.0 becomes
				// "12345" rather than "12345.0".
				String x_mdm_party_id=Long.toString(Math.round(resultsSet.getDouble("x_mdm_party_id")));
				// Field order matches the ten column names the frame builds for its table.
				sRecord.addElement(x_mdm_party_id);
				sRecord.addElement(resultsSet.getString("x_source_organization"));
				sRecord.addElement(resultsSet.getString("x_organization"));
				sRecord.addElement(resultsSet.getString("x_srce_sys_id"));
				sRecord.addElement(resultsSet.getString("x_srce_party_id"));
				sRecord.addElement(resultsSet.getString("x_address_line_1"));
				sRecord.addElement(resultsSet.getString("x_city_name"));
				sRecord.addElement(resultsSet.getString("x_state_or_province_code"));
				sRecord.addElement(resultsSet.getString("x_postal_zip_code"));
				sRecord.addElement(resultsSet.getString("x_country_iso_3char_code"));
				searchResults.addElement(sRecord);
			}
			// An empty result also gives null, so callers cannot tell "no rows" from a failed
			// query.
			if(resultsFound)
				return searchResults;
			else
				return null;
			}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			
			if(pStmt != null)
				try {
					pStmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Runs each inner list as one transaction: auto-commit off, each statement executed and echoed
	 * into the HTML, then commit. The first failure skips the rest of that list, rolls it back and
	 * counts once. Three lists with only the second failing return 1. Progress counts statements,
	 * so a failed list leaves the bar short of the total.
	 */
	public int updateDatabase(ArrayList<ArrayList<String>> updateStatements, JProgressBar progressBar, JEditorPane dbUpdateSummary)
	{
		int statementCount = 0;
		for(ArrayList<String> statements : updateStatements)
			statementCount += statements.size();
		UpdateProgressThread updateThread = new UpdateProgressThread(statementCount, progressBar);
		updateThread.start();
		
		int failedCount = 0;
		int completedCount = 0;
		
		StringBuffer sBuf = new StringBuffer("<!DOCTYPE html><html><body>");
		for(int i = 0; i < updateStatements.size(); i++)
		{
			// Sized to the list so the finally block can close every statement created before a
			// failure; unreached slots stay null and are skipped.
			Statement[] stmt = new Statement[updateStatements.get(i).size()];
			try
			{
				sBuf.append("<p><b>Update Queries: </b><i>");
				// With auto-commit off, the statements of this list become visible together on
				// commit or are undone together by rollback.
				conn_a_Master.setAutoCommit(false);
				for(int j = 0; j < updateStatements.get(i).size(); j++)
				{
					
					stmt[j] = conn_a_Master.createStatement();
					sBuf.append(updateStatements.get(i).get(j));
					sBuf.append("<br><br>");
					stmt[j].executeUpdate(updateStatements.get(i).get(j));
					updateThread.setCompletedCount(++completedCount);
				}
				conn_a_Master.commit();
				sBuf.append("</i></p><p><b>Result: </b><i>Success</i></p><hr>");
			}
			catch(Exception e)
			{
				
				sBuf.append("</p><p><b>Result: </b><i>Failed</i></p>");
				sBuf.append("<p><b>Failed Reason: </b><i>");
				sBuf.append(e.getMessage());
				sBuf.append("</i></p><hr>");
				try
				{
					conn_a_Master.rollback();
				}
				catch(Exception rollbackEx)
				{
					rollbackEx.printStackTrace();
					
				}
				failedCount++;
			}
			finally
			{
				// Auto-commit is set back after a failed list too, so later work on the connection
				// is committed.
				try
				{
					conn_a_Master.setAutoCommit(true);
				}
				catch(SQLException e)
				{
					e.printStackTrace();
				}
				for(int k = 0; k < stmt.length; k++)
				{
					try
					{
						if(stmt[k]!= null)
						stmt[k].close();
					}
					catch(SQLException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		
		sBuf.append("</body></html>");
		// Blocks until the progress thread has ended.
		showSummary(sBuf, dbUpdateSummary, updateThread);
		return failedCount;
	}
	
	/**
	 * Shows the HTML summary in the given pane, then stops the progress thread.
	 */
	private void showSummary(StringBuffer sBuf, JEditorPane dbUpdateSummary, UpdateProgressThread updateThread)
	{
		// Without the HTML kit the pane would show the tags as plain text.
		dbUpdateSummary.setEditorKit(new HTMLEditorKit());
		Reader stringReader=new StringReader(sBuf.toString());
		HTMLEditorKit htmlKit=new HTMLEditorKit();
		HTMLDocument htmlDoc=(HTMLDocument)htmlKit.createDefaultDocument();
		try
		{
			// The report is parsed into a fresh document, which then replaces the pane's document
			// in one step.
			htmlKit.read(stringReader, htmlDoc, 0);
		}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		
		dbUpdateSummary.setDocument(htmlDoc);
		
		// After the stop request, join waits for the thread; the loop repeats while it is still
		// alive, for example after an interrupted join.
		updateThread.stopThread();
		while(updateThread.isAlive())
		{
			try {
				updateThread.join();
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Calls updateProcedure once per array with its first seven strings, so each array must hold
	 * at least seven entries. Each call commits on its own under auto-commit. A failed call is
	 * written to the report and the loop moves on. Returns false if any call failed.
	 */
	public boolean updateDatabaseUsingProcedure(List<String[]> updatestoDb, JProgressBar progressBar, JEditorPane dbUpdateSummary)
	{
		CallableStatement callableStatement = null;
		String procToExecute = "{call updateProcedure(?,?,?,?,?,?,?)}";
		boolean success = true;
		// The progress total is the number of procedure calls, one per array.
		UpdateProgressThread updateThread = new UpdateProgressThread(updatestoDb.size(), progressBar);
		updateThread.start();
		
		int completedCount = 0;
		
		StringBuffer sBuf = new StringBuffer("<!DOCTYPE html><html><body>");
		for(String[] updates : updatestoDb)
		{
			try 
			{
				sBuf.append("<p><b>Update Procedure: </b><i>");
				sBuf.append(procToExecute);
				sBuf.append("<br>");
				sBuf.append(Arrays.toString(updates));
				callableStatement = conn_a_Master.prepareCall(procToExecute);
				 callableStatement.setString(1,updates[0]);
			     callableStatement.setString(2, updates[1]);
			     callableStatement.setString(3, updates[2]);
			     callableStatement.setString(4, updates[3]);
			     callableStatement.setString(5, updates[4]);
			     callableStatement.setString(6, updates[5]);
			     callableStatement.setString(7, updates[6]);
			     
			     callableStatement.executeUpdate();
			     sBuf.append("</i></p><p><b>Result: </b><i>Success</i></p><hr>");
			} 
			catch (SQLException e) 
			{
				success = false;
				e.printStackTrace();
				sBuf.append("</i></p><p><b>Result: </b><i>Failed</i></p>");
				sBuf.append("<p><b>Failed Reason: </b><i>");
				sBuf.append(e.getMessage());
				sBuf.append("</i></p><hr>");
			}
			finally
			{
				// Progress advances in finally, so failed calls count too and the bar reaches the
				// total.
				updateThread.setCompletedCount(++completedCount);
				if(callableStatement != null)
					try {
						callableStatement.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
			}
		}
		
		sBuf.append("</body></html>");
		showSummary(sBuf, dbUpdateSummary, updateThread);
		return success;
	}
}
