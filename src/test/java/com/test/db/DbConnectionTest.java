/*
 * Checks DbConnection against the ArubaParty_MASTER database on localhost with the mdm_user login.
 * The test runs two statement lists through updateDatabase, the second ending in a statement on a
 * missing table, and then runs a procedure update on the same connection. Results are read back
 * through initechName, which opens a second connection.
 */
package com.test.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.test.utils.MyAppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JEditorPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DbConnectionTest {

	@Test
	public void updateDatabaseRunsEachListInOneTransaction() throws Exception {
		DbConnection db = connect();
		ArrayList<ArrayList<String>> updateStatements = new ArrayList<ArrayList<String>>();
		updateStatements.add(new ArrayList<String>(Arrays.asList(
				"UPDATE dbo.MDM_SOURCE_PARTY_XREF2 SET x_organization = 'INITECH ONE' WHERE x_xrefid = 5")));
		updateStatements.add(new ArrayList<String>(Arrays.asList(
				"UPDATE dbo.MDM_SOURCE_PARTY_XREF2 SET x_organization = 'INITECH TWO' WHERE x_xrefid = 5",
				"UPDATE dbo.NO_SUCH_TABLE SET x_organization = 'INITECH TWO'")));
		JProgressBar progressBar = new JProgressBar();
		JEditorPane summary = new JEditorPane();

		assertEquals(1, db.updateDatabase(updateStatements, progressBar, summary));
		// Lets tasks already queued on the event thread run, so the progress bar and summary are
		// read after updateDatabase's updates to them.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(100, progressBar.getValue());
		String text = summary.getDocument().getText(0, summary.getDocument().getLength());
		assertTrue(text, text.contains("Success") && text.contains("Failed Reason"));
		// The second list had set 'INITECH TWO' before its failing statement, so reading 'INITECH
		// ONE' shows that list did not persist.
		assertEquals("INITECH ONE", initechName());

		// Work on the connection after a failed list is committed.
		db.updateDatabaseUsingProcedure(Collections.singletonList(
				new String[] { "INITECH THREE", "1004", "Initech", "INITECH THREE", "SAP", "SAP-0003", "USA" }),
				progressBar, summary);
		assertEquals("INITECH THREE", initechName());
	}

	static DbConnection connect() throws Exception {
		return new DbConnection("localhost", "mdm_user", "mdm_password", "ArubaParty_MASTER");
	}

	/**
	 * Reads the MDM party name of Initech on a connection of its own, so it sees committed work only.
	 */
	static String initechName() throws Exception {
		// Takes row 0 and column index 2 of the search result, so at least one row must match
		// "Initech".
		return connect().searchDatabase(MyAppConstants.SRC_PARTY_NAME_SEARCH_STR, "Initech").get(0).get(2);
	}
}
