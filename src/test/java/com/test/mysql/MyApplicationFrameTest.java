/*
 * Drives MyApplicationFrame through its own buttons and dialogs against the ArubaParty_MASTER
 * database on localhost, checking titles, table contents and what reaches the database. Each test
 * gets a new frame from start, and stop disposes every window afterwards. Tests reach components
 * only through find and button, which search the component trees of showing windows. click posts a
 * button press and waits; when the press opens an option pane, answer must then find and close it
 * before the test goes on. A search needs connect first, and the table helpers need a search.
 */
package com.test.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.test.db.DbConnection;
import com.test.utils.MyAppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the real frame under a display, finding components by their text or type.
 */
public class MyApplicationFrameTest {
	/**
	 * Set on the event thread by start and replaced before each test.
	 */
	private MyApplicationFrame frame;

	@Before
	public void start() throws Exception {
		// invokeAndWait returns only once the constructor has run, so frame is set before the test
		// body reads it.
		SwingUtilities.invokeAndWait(() -> frame = new MyApplicationFrame());
	}

	@After
	public void stop() throws Exception {
		// Dialogs and the Update Summary window are disposed too, so button and window lookups in
		// the next test cannot find leftovers.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	@Test
	public void startShowsTheConnectionScreen() {
		assertTrue(frame.isShowing());
		assertEquals("Database Connection", frame.getTitle());
		List<String> labels = new ArrayList<String>();
		for (JLabel label : find(frame, JLabel.class))
			labels.add(label.getText());
		assertEquals("[Server Name, Username, Password, Database Name]", labels.toString());
		// Four login fields plus the search field, which the helpers reach at index 4.
		assertEquals(5, find(frame, JTextField.class).size());
		assertEquals(3, find(frame, JRadioButton.class).size());
		button("Connect");
		button("Search");
	}

	@Test
	public void connectChecksTheLogin() throws Exception {
		// A blank password is refused with a message, while a wrong password and an unknown
		// database both give "Connection Error".
		login("localhost", "mdm_user", "", "ArubaParty_MASTER");
		assertEquals("All parameters are mandatory.", answer(JOptionPane.OK_OPTION));
		login("localhost", "mdm_user", "wrong", "ArubaParty_MASTER");
		assertEquals("Connection Error", answer(JOptionPane.OK_OPTION));
		login("localhost", "mdm_user", "mdm_password", "NoSuchDatabase");
		assertEquals("Connection Error", answer(JOptionPane.OK_OPTION));
		connect();
	}

	@Test
	public void searchRunsTheQueryOfEachKind() throws Exception {
		search("Source Party Name", "Globex");
		// Searching before connecting is refused with a dialog rather than a query.
		assertEquals("Please connect to database to proceed.", answer(JOptionPane.OK_OPTION));
		connect();
		search("Source Party Name", "");
		assertEquals("Please specify searchString", answer(JOptionPane.OK_OPTION));
		search("Source Party Name", "Nobody");
		assertEquals("No Data Found", answer(JOptionPane.OK_OPTION));
		search("Source Party Name", "Globex");
		assertEquals("Search Results", frame.getTitle());
		// Column index 4 holds ids such as SF-0002, and the helpers compare it in row order.
		assertEquals(10, table().getColumnCount());
		assertEquals("[SF-0002, SAP-0002]", column(4));
		// Returns to the connection screen so that a second search can run on the same connection.
		click("Refine Search");
		search("MDM Party Name", "ACME CORPORATION");
		assertEquals("[SF-0001, SAP-0001]", column(4));
		click("Refine Search");
		search("Source System Name", "SFDC");
		assertEquals("[SF-0001, SF-0002]", column(4));
	}

	@Test
	public void selectAllSelectsEveryRow() throws Exception {
		connect();
		search("Source System Name", "SAP");
		click("Select All");
		assertEquals(3, table().getSelectedRowCount());
		// The same button clears the selection on a second click.
		click("Select All");
		assertEquals(0, table().getSelectedRowCount());
	}

	@Test
	public void refineSearchKeepsTheFields() throws Exception {
		connect();
		search("Source Party Name", "Globex");
		click("Refine Search");
		assertEquals("Database Connection", frame.getTitle());
		assertEquals("localhost", find(frame, JTextField.class).get(0).getText());
		// Index 4 is the search field, so the last search text survives the trip back.
		assertEquals("Globex", find(frame, JTextField.class).get(4).getText());
	}

	@Test
	public void updateWindowAndBack() throws Exception {
		connect();
		search("Source Party Name", "Globex");
		click("Open Update Window");
		// Opening the update window with no row selected only shows a message.
		assertEquals("Please select records to update.", answer(JOptionPane.OK_OPTION));
		// Selects only row 1 (SAP-0002), so the update table holds that row alone.
		table().setRowSelectionInterval(1, 1);
		click("Open Update Window");
		assertEquals("Update Records", frame.getTitle());
		assertEquals("[SAP-0002]", column(4));
		for (int col = 0; col < 10; col++)
			assertEquals(col == 2, table().isCellEditable(0, col));
		click("Back");
		assertEquals("Search Results", frame.getTitle());
		assertEquals("[SF-0002, SAP-0002]", column(4));
		// Column 2 becomes read-only again after going back.
		assertFalse(table().isCellEditable(0, 2));
	}

	@Test
	public void updateSendsEachRowToTheProcedure() throws Exception {
		openUpdateWindow("GLOBEX AMERICAS", "GLOBEX EUROPE");
		String before = mdmPartyNames();
		click("Update");
		// Answering NO must leave the stored names as they were.
		assertEquals("Are you sure you want to update database?", answer(JOptionPane.NO_OPTION));
		assertEquals(before, mdmPartyNames());
		click("Update");
		answer(JOptionPane.YES_OPTION);
		// Each table row's column 2 value is written to its own record, and the names come back in
		// row order.
		assertEquals("[GLOBEX AMERICAS, GLOBEX EUROPE]", mdmPartyNames());
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(100, find(frame, JProgressBar.class).get(0).getValue());
	}

	@Test
	public void updateSummaryShowsEachCall() throws Exception {
		// "%101s" pads GLOBEX on the left to 101 characters, and replacing the spaces gives 95 X's
		// followed by GLOBEX.
		String tooLong = String.format("%101s", "GLOBEX").replace(' ', 'X');
		openUpdateWindow(tooLong, "GLOBEX UK");
		String before = mdmPartyNames();
		// Stays disabled until an update has run.
		assertFalse(button("Update Summary").isEnabled());
		click("Update");
		answer(JOptionPane.YES_OPTION);
		assertEquals("Some Updates Failed", answer(JOptionPane.OK_OPTION).trim());
		// Keeps "[" plus the first stored name and appends the second. For "[GLOBEX, GLOBEX LTD]"
		// this gives "[GLOBEX, GLOBEX UK]", so only the too-long row failed.
		assertEquals(before.substring(0, before.indexOf(',')) + ", GLOBEX UK]", mdmPartyNames());
		click("Update Summary");
		JEditorPane summary = find(window("Update Summary"), JEditorPane.class).get(0);
		String text = summary.getDocument().getText(0, summary.getDocument().getLength());
		assertTrue(text, text.contains("{call updateProcedure(?,?,?,?,?,?,?)}"));
		// The parameters of the successful call, in the order the procedure takes them.
		assertTrue(text, text.contains("[GLOBEX UK, 1003, Globex, GLOBEX UK, SAP, SAP-0002, GBR]"));
		assertTrue(text, text.contains("Failed Reason: Value too long"));
		assertTrue(text, text.contains("Success"));
		click("Close");
		assertFalse(window("Update Summary").isShowing());
		click("Update Summary");
		// Closing through the window's own close event must leave the main frame showing.
		SwingUtilities.invokeAndWait(() -> window("Update Summary").dispatchEvent(
				new WindowEvent(window("Update Summary"), WindowEvent.WINDOW_CLOSING)));
		assertTrue(frame.isShowing());
	}

	/**
	 * The names are written into column 2 in row order, so there must be no more names than Globex
	 * rows.
	 */
	void openUpdateWindow(String... mdmPartyNames) throws Exception {
		connect();
		search("Source Party Name", "Globex");
		click("Select All");
		click("Open Update Window");
		for (int row = 0; row < mdmPartyNames.length; row++)
			table().setValueAt(mdmPartyNames[row], row, 2);
	}

	/**
	 * Uses a connection of its own, so it reads only what the frame's work has committed. Returns
	 * the names in a form such as "[A, B]".
	 */
	static String mdmPartyNames() throws Exception {
		List<String> names = new ArrayList<String>();
		for (Vector<String> row : new DbConnection("localhost", "mdm_user", "mdm_password", "ArubaParty_MASTER")
				.searchDatabase(MyAppConstants.SRC_PARTY_NAME_SEARCH_STR, "Globex"))
			names.add(row.get(2));
		return names.toString();
	}

	/**
	 * Only JFrames are matched, which includes the Update Summary window.
	 */
	static Window window(String title) {
		for (Window window : Window.getWindows())
			if (window instanceof JFrame && ((JFrame) window).getTitle().equals(title))
				return window;
		throw new AssertionError("no window " + title);
	}

	void login(String server, String user, String password, String dbName) throws Exception {
		List<JTextField> fields = find(frame, JTextField.class);
		// Fields 0 to 3 are filled in screen order.
		String[] values = { server, user, password, dbName };
		for (int i = 0; i < values.length; i++)
			fields.get(i).setText(values[i]);
		click("Connect");
	}

	void connect() throws Exception {
		login("localhost", "mdm_user", "mdm_password", "ArubaParty_MASTER");
		// The success dialog has to be dismissed before the frame accepts any more clicks.
		assertEquals("Connection Success", answer(JOptionPane.OK_OPTION));
	}

	void search(String kind, String value) throws Exception {
		// The search kind is chosen through the radio button whose text is the given label.
		button(kind).setSelected(true);
		find(frame, JTextField.class).get(4).setText(value);
		click("Search");
	}

	JTable table() {
		return find(frame, JTable.class).get(0);
	}

	String column(int col) {
		// Produces a form such as "[SF-0002, SAP-0002]" for comparison.
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < table().getRowCount(); row++)
			values.add(table().getValueAt(row, col));
		return values.toString();
	}

	/**
	 * Clicks the button on the event thread and waits until its action is done or shows a dialog.
	 */
	static void click(String text) throws Exception {
		AbstractButton button = button(text);
		// invokeLater is used because a click that opens a modal dialog would not return until it
		// is answered, and an invokeAndWait from here would hang.
		SwingUtilities.invokeLater(() -> button.doClick());
		// Returns once the click has finished, or once a modal dialog's event loop has run this
		// empty task.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Waits for an option pane dialog, answers it with the given option and returns its message.
	 */
	static String answer(int option) throws Exception {
		// Polls about ten seconds in all, 100 tries at 100 ms apart.
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && !find((JDialog) window, JOptionPane.class).isEmpty()) {
					JOptionPane pane = find((JDialog) window, JOptionPane.class).get(0);
					// Setting the value on a JOptionPane dialog closes it. The next wait lets the
					// action that opened the dialog run on past it.
					SwingUtilities.invokeAndWait(() -> pane.setValue(option));
					SwingUtilities.invokeAndWait(() -> {});
					return (String) pane.getMessage();
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	/**
	 * Collects matches depth first in component order, nested containers included, which fixes the
	 * indexes that get(0) and get(4) rely on.
	 */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	static AbstractButton button(String text) {
		// Returns the first matching button on any showing window, radio buttons included, and
		// fails when none has this text.
		for (Window window : Window.getWindows())
			if (window.isShowing())
				for (AbstractButton button : find(window, AbstractButton.class))
					if (text.equals(button.getText()))
						return button;
		throw new AssertionError("no button " + text);
	}
}
