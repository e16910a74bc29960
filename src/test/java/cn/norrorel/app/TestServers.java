package cn.norrorel.app;

import java.net.BindException;

import standin.CampusServer;

/** Starts the campus server stand-in once, on the port of the campus.host setting the build gives. */
public final class TestServers {
	private static boolean campusStarted;

	public static synchronized void campus() throws Exception {
		if (campusStarted) {
			return;
		}
		String host = System.getProperty("campus.host");
		try {
			CampusServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)), null);
		} catch (BindException alreadyRunning) {
			// started by an earlier sandbox of this test run
		}
		campusStarted = true;
	}
}
