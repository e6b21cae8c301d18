package com.test.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the real frame under a display, finding components by their text or type.
 */
public class MyApplicationFrameTest {
	private MyApplicationFrame frame;

	@Before
	public void start() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame = new MyApplicationFrame());
	}

	@After
	public void stop() throws Exception {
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
		assertEquals(5, find(frame, JTextField.class).size());
		assertEquals(3, find(frame, JRadioButton.class).size());
		button("Connect");
		button("Search");
	}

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

	AbstractButton button(String text) {
		for (AbstractButton button : find(frame, AbstractButton.class))
			if (button.getText().equals(text))
				return button;
		throw new AssertionError("no button " + text);
	}
}
