/*
 * Builds a contact from the company name, address and mobile text on the job detail screen, saves
 * it for the current user through ContactDao on whatever thread runs it, and reports back through
 * the given handler. A successful save sends what 1. Any exception sends what -1, including the
 * one thrown when the company name is empty, and AddResultHandler turns either code into a toast.
 */
package cn.norrorel.app.ui.tweet.parttime;

import android.os.Handler;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.model.ContactBean;
import cn.norrorel.app.database.ContactDao;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

final class AddContactTask implements Runnable {
	final PartTimeJobDetailActivity activity;
	private final Handler handler;

	AddContactTask(PartTimeJobDetailActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			if (activity.debug) {
				Log.d("PartTimeJobDetailActivity", "Adding..");
			}

			ContactBean bean = new ContactBean();
			// The id and the creation time both come from the clock, read in two separate calls.
			bean.setContactId(Long.valueOf(System.currentTimeMillis()));
			bean.setDisplayName("" + this.activity.companyNameText.getText());
			bean.setCreateTime(Long.valueOf(System.currentTimeMillis()));
			bean.setAddress("" + this.activity.addText.getText());
			bean.setPhoneNum("" + this.activity.mobileText.getText());
			// An empty company name makes chars[0] below throw, and the catch turns that into the
			// -1 failure message.
			char[] chars = this.activity.companyNameText.getText().toString()
					.toCharArray();

			if (activity.debug) {
				Log.d("PartTimeJobDetailActivity", "Array:" + chars.toString());
			}

			// sort key is the first letter of the pinyin of the company name
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			// For a Chinese first character the key is the first letter of its first listed
			// reading. A character pinyin4j cannot convert gives null, so the key falls back to
			// the uppercased first character: "Acme" gives "A".
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[0], format);
			if (pinyins != null && pinyins.length > 0) {
				bean.setSortKey(String.valueOf(pinyins[0].toCharArray()[0]));
			} else {
				bean.setSortKey(String.valueOf(this.activity.companyNameText
						.getText().toString().toUpperCase().toCharArray()[0]));
			}

			if (activity.debug) {
				Log.d("PartTimeJobDetailActivity", "Porcess Data:" + bean);
			}

			ContactDao.saveContact(bean, this.activity,
					AppContext.currentUser.getLoginId());
			if (activity.debug) {
				Log.d("PartTimeJobDetailActivity", "Bean:" + bean);
			}

			this.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			if (activity.debug) {
				e.printStackTrace();
			}

			this.handler.sendEmptyMessage(-1);
		}
	}

}
