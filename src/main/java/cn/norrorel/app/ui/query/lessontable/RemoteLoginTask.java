package cn.norrorel.app.ui.query.lessontable;

import cn.norrorel.app.model.LoginSource;

/**
 * Passes the credentials to dataSource.savePassword with the AAO source off the UI thread. It does
 * nothing when dataSource is null.
 */
final class RemoteLoginTask implements Runnable {
			final LoginConfirmListener listener;
			private final String username;
			private final String password;
		RemoteLoginTask(final LoginConfirmListener listener,String username,String password) {
			this.listener = listener;
			this.username = username;
			this.password = password;
		}

		@Override
		public final void run() {
			if( listener.activity.dataSource != null ){
				listener.activity.dataSource.savePassword(username, password,LoginSource.AAO.toString());
			}
		}
	}
