/*
 * Serves both as the app's checked error and as its default uncaught-exception handler. Code that
 * catches a failure wraps it through one of the static factories, and a screen later calls
 * handleError to toast a message chosen by the type byte. getDefaultHandler remembers whatever
 * handler was installed before it. uncaughtException passes the crash to that handler when no
 * activity is current, and otherwise gives the rendered trace to CrashRestartThread.
 */
package cn.norrorel.app;

import android.app.Activity;
import android.content.Context;

import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.UiUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * The app's checked exception. Each factory wraps a cause under one of four kinds; the message a
 * user sees depends on the kind. An instance made by getDefaultHandler() is the crash handler:
 * it writes the error log that LogUploadTask sends on the next start, then offers the restart.
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {
	/**
	 * Kind codes stored in type. handleError separates only NETWORK and IO; every other kind shows
	 * the parse-error message.
	 */
	public static final byte TYPE_NETWORK = 1;
	public static final byte TYPE_DATA = 2;
	public static final byte TYPE_PARSE = 3;
	public static final byte TYPE_IO = 4;
	public static final byte TYPE_CRASH = 5;

	private final byte type;
	/**
	 * Set only by getDefaultHandler; it stays null on every wrapped error.
	 */
	private Thread.UncaughtExceptionHandler systemHandler;

	private AppException(byte type, Throwable cause) {
		super(cause);
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	/**
	 * wrapError, wrapException, fromException, fromError and general all forward here, so each of
	 * them yields TYPE_NETWORK and the network toast.
	 */
	public static AppException wrap(Exception e) {
		return new AppException(TYPE_NETWORK, e);
	}

	public static AppException wrapError(Exception e) {
		return wrap(e);
	}

	public static AppException wrapException(Exception e) {
		return wrap(e);
	}

	public static AppException fromException(Exception e) {
		return wrap(e);
	}

	public static AppException fromError(Exception e) {
		return wrap(e);
	}

	public static AppException general(Exception e) {
		return wrap(e);
	}

	/**
	 * data and emptyData forward here. TYPE_DATA shows the same toast as TYPE_PARSE, because
	 * handleError has no case of its own for it.
	 */
	public static AppException dataError(Exception e) {
		return new AppException(TYPE_DATA, e);
	}

	public static AppException data(Exception e) {
		return dataError(e);
	}

	public static AppException emptyData(Exception e) {
		return dataError(e);
	}

	public static AppException parse(Exception e) {
		return new AppException(TYPE_PARSE, e);
	}

	public static AppException parseError(Exception e) {
		return parse(e);
	}

	public static AppException json(Exception e) {
		return parse(e);
	}

	public static AppException jsonError(Exception e) {
		return parse(e);
	}

	/**
	 * Four factories give TYPE_IO; only this one requires an IOException as the cause.
	 */
	public static AppException fromIOException(IOException e) {
		return new AppException(TYPE_IO, e);
	}

	public static AppException loadFailed(Exception e) {
		return new AppException(TYPE_IO, e);
	}

	public static AppException fromCache(Exception e) {
		return new AppException(TYPE_IO, e);
	}

	public static AppException database(Exception e) {
		return new AppException(TYPE_IO, e);
	}

	public static AppException getDefaultHandler() {
		// Built with a null cause, so getCause() on the handler returns null.
		AppException handler = new AppException(TYPE_CRASH, null);
		// Read at call time, so whichever handler was installed before this one is the fallback in
		// uncaughtException.
		handler.systemHandler = Thread.getDefaultUncaughtExceptionHandler();
		return handler;
	}

	/** Shows the user what went wrong, by kind. */
	public void handleError(Activity activity) {
		switch (type) {
		case TYPE_NETWORK:
			UiUtils.showToast(activity, R.string.network_not_connected);
			break;
		case TYPE_IO:
			UiUtils.showToast(activity, R.string.io_exception_error);
			break;
		default:
			UiUtils.showToast(activity, R.string.data_parse_error);
		}
	}

	/** Appends the crash to the error log. */
	public static void handleException(AppException owner, Throwable cause) {
		// Runs on every call. mkdirs returns false without an error when the directory already
		// exists.
		File dir = new File(FileUtils.getRootPath() + "Android/data/cn.norrorel.app/Log/");
		dir.mkdirs();
		// FileWriter in append mode keeps earlier crashes, and each entry begins with a dashed
		// line holding the current time. Only opening the file can throw here, because PrintWriter
		// does not throw on write errors.
		try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "errorlog.txt"), true))) {
			out.println("--------------------" + new Date() + "---------------------");
			cause.printStackTrace(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Context context = null;
		try {
			context = ActivityStack.currentActivity();
		} catch (RuntimeException noActivity) {
			// nothing on screen to offer the restart from
		}
		// Without a current activity there is no context for the restart offer. The crash goes to
		// the earlier handler, or is dropped when there was none.
		if (context == null) {
			if (systemHandler != null) {
				systemHandler.uncaughtException(thread, ex);
			}
			return;
		}
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		// The trace is rendered to text here, on the crashing thread, before the new thread takes
		// over with the context.
		new CrashRestartThread(this, ex, context, trace.toString()).start();
	}
}
