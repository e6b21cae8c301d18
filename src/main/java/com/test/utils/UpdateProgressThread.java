/*
 * Background thread that pushes the latest completion percentage to a progress bar on the Swing
 * event thread once a second until stopThread is called. Workers report progress through
 * setCompletedCount, and volatile fields carry the values across threads.
 */
package com.test.utils;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class UpdateProgressThread extends Thread {
	int _size;
	volatile boolean _running;
	JProgressBar _progressBar;
	volatile int _completedCount;
	JPanel _progressPanel;

	public UpdateProgressThread(int size, JProgressBar progressBar) {
		_size = size;
		_progressBar = progressBar;
		_running = true;
		_progressBar.setValue(0);
	}
	public boolean isRunning() {
		return _running;
	}
	public void setCompletedCount(int val) {
		// stored as a percentage of the total size
		_completedCount = val * 100/_size;
	}
	public void stopThread() {
		// Forcing 100 makes the final update after the loop show a full bar.
		_completedCount = 100;
		_running = false;
	}
	@Override
	public void run() {
		while (_running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
			}
			SwingUtilities.invokeLater(() -> _progressBar.setValue(_completedCount));
		}
		SwingUtilities.invokeLater(() -> _progressBar.setValue(_completedCount));
	}
}
