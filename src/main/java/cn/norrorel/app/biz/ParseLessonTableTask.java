/*
 * Reads a timetable HTML file fully into memory, decodes it as GBK and passes the text to
 * LessonTableParserV2.parse2, keyed by the current user's login id. It reports what 142 with no
 * obj when parsing returns, and -142 with a message when the path is not a regular file or any
 * step throws.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.parser.LessonTableParserV2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

final class ParseLessonTableTask implements Runnable {

	final LessonBiz lessonBiz;
	private final AppContext appContext;
	private final String filePath;
	private final Handler handler;

	ParseLessonTableTask(LessonBiz lessonBiz, Handler handler,
			String filePath, AppContext appContext) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.filePath = filePath;
		this.appContext = appContext;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		try {
			File file = new File(filePath);
			if (file.isFile()) {
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Copies in 1024-byte chunks; read returns -1 only at end of file, so each partial
				// read is appended by its actual length.
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = fis.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				fis.close();
				// AppContext.currentUser must be set; if it is null, the exception lands in the
				// catch and becomes -142.
				new LessonTableParserV2(
						AppContext.currentUser.getLoginId(), appContext)
						.parse2(new String(baos.toByteArray(), "gbk"));
				baos.close();
				msg.what = 142;
				handler.sendMessage(msg);
			} else {
				msg.what = -142;
				msg.obj = "解析课表失败";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "parseLessonTable exception{" + e.getMessage() + "}");
			msg.what = -142;
			msg.obj = "解析课表失败";
			handler.sendMessage(msg);
		}
	}
}
