package cn.norrorel.app.ui.tweet.network;

import cn.norrorel.app.api.ApiClient;

/**
 * 提交的任务
 * 
 */
final class SubmitTask implements Runnable {
	/**
	 * Runs on a worker thread and reaches the page only by posting to process.handler.
	 */
	final NetworkProcess process;
	/**
	 * 报障信息
	 */
	private final String userId, tel, mobile, content, location, contact;
	/**
	 * 故障类型Id
	 */
	private final int typeId;

	/**
	 * 构造函数
	 * @param process 报障页面
	 * @param userId 用户id
	 * @param tel 常用电话号码
	 * @param mobile 手机号码
	 * @param content 报障内容
	 * @param location 报障位置
	 * @param contact 联系人
	 * @param typeId 故障类型id
	 */
	SubmitTask(NetworkProcess process, String userId, String tel,
			String mobile, String content, String location, String contact,
			int typeId) {
		super();
		this.process = process;
		this.userId = userId;
		this.tel = tel;
		this.mobile = mobile;
		this.content = content;
		this.location = location;
		this.contact = contact;
		this.typeId = typeId;
	}

	@Override
	public final void run() {
		try {
			int result = ApiClient.addNetworkProcess(this.userId, this.tel, this.mobile,
					this.content, this.location, this.contact, this.typeId);
			// Only a result of 1 counts as success. Any other value posts message 0.
			if (result == 1) {
				this.process.handler.sendEmptyMessage(1);
			} else {
				this.process.handler.sendEmptyMessage(0);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			this.process.handler.sendEmptyMessage(0);
		}
	}
}
