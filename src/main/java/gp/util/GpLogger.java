/*
 * Runs a daemon thread that logs its start, then waits on this object's monitor until stop clears
 * running and wakes it, or an interrupt ends the wait, and then logs its stop.
 */
package gp.util;

import org.apache.log4j.Logger;

// 应用日志线程：GinPlus上下文启动时开始，各上下文关闭时停止(可多次调用)
public class GpLogger implements Runnable {
	protected static Logger logger = Logger.getLogger("service");
	private Thread thread;
	private boolean running;

	public synchronized void start() {
		// stop never resets thread, so each instance starts at most one thread.
		if (thread != null)
			return;
		running = true;
		thread = new Thread(this, "GpLogger");
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop() {
		running = false;
		notifyAll();
	}

	public synchronized void run() {
		logger.info("GpLogger started");
		while (running) {
			try {
				wait();
			} catch (InterruptedException e) {
				break;
			}
		}
		logger.info("GpLogger stopped");
	}
}
