package cn.norrorel.app.receiver;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.BaiduResponse;

final class UserIdUploader implements Runnable {
	final ReceiveUserIDBroadCastReciver owner;
	private final BaiduResponse userInfo;

	UserIdUploader(ReceiveUserIDBroadCastReciver reciver, BaiduResponse response) {
		super();
		owner = reciver;
		userInfo = response;
	}

	@Override
	public final void run() {
		try {
			if (AppContext.isAccountReady()) {
				ApiClient.saveRegisterId(userInfo,
						AppContext.currentUser.getLoginId());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
