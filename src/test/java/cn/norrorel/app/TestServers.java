package cn.norrorel.app;

import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.CampusServer;

/** Starts the campus server stand-in once, on the port of the campus.host setting the build gives. */
public final class TestServers {
	private static boolean campusStarted;
	/** Where the stand-in keeps its store (rewritten after every POST), one per test JVM. */
	private static final Path STORE = Paths.get(System.getProperty("java.io.tmpdir"),
			"campus-store-" + ProcessHandle.current().pid());

	public static synchronized void campus() throws Exception {
		if (campusStarted) {
			return;
		}
		String host = System.getProperty("campus.host");
		try {
			// The port is whatever follows the first colon, so "host:8080" gives 8080. A value
			// without a colon is parsed whole.
			CampusServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)), STORE);
		} catch (BindException alreadyRunning) {
			// started by an earlier sandbox of this test run
		}
		campusStarted = true;
	}

	private static boolean xmppStarted;

	/** Starts the chat server once (prosody/start: prosody on 127.0.0.1 with the stand-in's users). */
	public static synchronized void xmpp() throws Exception {
		if (!xmppStarted) {
			if (new ProcessBuilder("bash", "prosody/start").inheritIO().start().waitFor() != 0) {
				// A non-zero exit throws before the flag is set, so the next call tries again.
				throw new IllegalStateException("prosody/start failed");
			}
			xmppStarted = true;
		}
	}

	/** One table of the stand-in's store as last written, to read what the app sent. */
	public static JSONArray table(String name) throws Exception {
		Path file = STORE.resolve("store.json");
		// A missing store file or a missing table gives an empty array rather than an error.
		JSONObject db = new JSONObject(Files.exists(file) ? Files.readString(file) : "{}");
		return db.has(name) ? db.getJSONArray(name) : new JSONArray();
	}
}
