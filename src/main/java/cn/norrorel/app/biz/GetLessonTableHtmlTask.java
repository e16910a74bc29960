/*
 * Produces the path of a local HTML timetable for a set of lesson codes. It reuses a cached file
 * when one with content exists; otherwise it fetches the page through the shared LessonBiz.service
 * and writes it in GBK. The handler gets what 131 with the absolute path, 0 when not logged in,
 * and -131 with a message on bad input, empty data or an exception.
 */
package cn.norrorel.app.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.FileUtils;

import java.io.File;
import java.io.PrintWriter;

final class GetLessonTableHtmlTask implements Runnable {

	final LessonBiz lessonBiz;
	private final Handler handler;
	private final String term;
	private final String[] lessonCodes;

	GetLessonTableHtmlTask(LessonBiz lessonBiz, Handler handler,
			String[] lessonCodes, String term) {
		this.lessonBiz = lessonBiz;
		this.handler = handler;
		this.lessonCodes = lessonCodes;
		this.term = term;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		PrintWriter pw = null;
		try {
			if (!LessonBiz.isServiceReady()) {
				msg.what = 0;
				msg.obj = "当前未登录到教务处系统";
				handler.sendMessage(msg);
				return;
			}
			if (lessonCodes == null || lessonCodes.length == 0) {
				msg.what = -131;
				msg.obj = "初始化错误";
				handler.sendMessage(msg);
				return;
			}
			// The cache name is the codes joined without separators, e.g. {"A1","B2"} gives
			// A1B2.html; term plays no part in the name.
			String suffix = "";
			for (String s : lessonCodes) {
				suffix += s;
			}
			// The root path is joined by plain string concatenation, so it must end with a
			// separator for the folder to sit under it.
			File dir = new File(FileUtils.getRootPath() + "cdutapp/ca/aao/kb/");
			File target = new File(dir, suffix + ".html");
			if (target.isFile() && target.length() > 0) {
				// 课表已经下载至本地，直接读取
				msg.what = 131;
				msg.obj = target.getAbsolutePath();
				handler.sendMessage(msg);
				return;
			}
			// 确保sdcard中的文件夹已经建立
			if (!dir.isDirectory()) {
				dir.mkdirs();
				if (!target.isFile()) {
					target.createNewFile();
				}
			}
			// 文件不存在或者大小为0，重新下载
			String html = LessonBiz.service.getTimetable(lessonCodes, term);
			if (CommonUtils.isBlank(html)) {
				msg.what = -131;
				msg.obj = "获取数据为空";
				handler.sendMessage(msg);
				return;
			}
			// Written in GBK, the charset ParseLessonTableTask uses when it reads the file back.
			pw = new PrintWriter(target, "gbk");
			pw.write(html);
			pw.close();
			msg.what = 131;
			msg.obj = target.getAbsolutePath();
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AAOBiz", "querySelectedLessons exception{" + e.getMessage()
					+ "}");
			msg.what = -131;
			msg.obj = "获取课程表失败";
			handler.sendMessage(msg);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
}
