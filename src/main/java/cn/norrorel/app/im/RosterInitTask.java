/*
 * Loads the roster on a worker thread and builds one GroupBean per non-empty roster group, each
 * with a total count, an online count and a ResultHolder per contact. The list goes to the handler
 * as what 118; a missing connection or roster, or any exception, sends -118 with a localized error
 * string. After posting, and only if groups exist and the account is ready, it clears the local
 * Friends and Groups tables and saves everything again through AsyncSaver. It also registers
 * ContactListManager as roster listener, so later roster changes reach it.
 */
package cn.norrorel.app.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.database.AsyncSaver;
import cn.norrorel.app.database.UserDbHelper;
import cn.norrorel.app.model.ChatUserItem;
import cn.norrorel.app.model.GroupBean;
import cn.norrorel.app.model.ResultHolder;
import cn.norrorel.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;

final class RosterInitTask implements Runnable {
	private final Context context;
	final ContactListManager listManager;
	private final Handler handler;
	
	RosterInitTask(ContactListManager contactListManager,
			Handler handler, Context context) {
		this.listManager = contactListManager;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void run() {
		Thread.currentThread().setName("thread#getRoster");

		Message message = handler.obtainMessage();
		try {
			// The return value is ignored; the call is made because it sets the static
			// ContactListManager.connection read on the next line.
			this.listManager.getConnection();		
			if (ContactListManager.connection != null
					&& ContactListManager.connection.isConnected()) {
				Roster roster = ContactListManager.connection.getRoster();
				if (roster != null) {
					Log.i("ContactListManager", "init data....");
					List groups = new ArrayList();
					roster.addRosterListener(this.listManager);
					//获取所有分组
					Collection<RosterGroup> collection = roster.getGroups();
					for (RosterGroup group : collection) {
						if ((group.getEntries() == null)
								|| (group.getEntries().isEmpty()))
							continue;
						
						GroupBean groupBeantmp1 = new GroupBean();
						groupBeantmp1.setSumCount(group
								.getEntryCount());

						List beans = new ArrayList();
						// A group with a blank name still gets a bean with its total count, but
						// its entries are only logged, so it gets no name, child list or online
						// count.
						if (!CommonUtils.isBlank(group.getName())) {
							Collection childUsers = group.getEntries();
							int onlineCount = 0;	
							
							for (Iterator iterator1 = childUsers.iterator(); iterator1.hasNext();) {
								RosterEntry rosterEntry = (RosterEntry) iterator1.next();
								if (rosterEntry == null) {
									continue;
								}
										
								Log.d("ContactListManager",
										"用户{JID=" + rosterEntry.getUser() + ",Group="
												+ group.getName() + "}");
								ResultHolder resultHolder = new ResultHolder();
								ChatUserItem chatUserItem = new ChatUserItem();
								
								//判断联系人的在线状态
								if (PresenceHelper.isOnline(rosterEntry.getUser())) {
									onlineCount++;
									// Only online contacts are marked ready; offline ones keep the
									// holder's default.
									resultHolder.setReady(1);
								}
								// The contact's signature is the status text of its current
								// presence.
								chatUserItem
										.setAutograph(roster.getPresence(rosterEntry.getUser()).getStatus());
								// Every contact gets group id 0 and an empty remark; its group is
								// given by which GroupBean holds it.
								chatUserItem.setGroupId(0);
								chatUserItem.setRemark("");
								chatUserItem.setUserId(rosterEntry.getUser());
								chatUserItem.setUserName(rosterEntry.getName());
								
								resultHolder.setData(chatUserItem);
								beans.add(resultHolder);	
							}
							groupBeantmp1.setOnLineCount(onlineCount);
							groupBeantmp1.setChildList(beans);
							groupBeantmp1.setGroupName(group.getName());
						} else if (group.getEntryCount() > 0) {
							Collection childUsers = group.getEntries();
							for (Iterator iterator1 = childUsers.iterator(); iterator1.hasNext();) {						
								RosterEntry rosterEntry = (RosterEntry) iterator1.next();
								Log.d("ContactListManager", "存在离线用户JID{"
										+ rosterEntry.getUser() + "}");
							}
						}
						Log.d("ContactListManager",
								"ContactListManager.initContact() contact tmp1["
										+ groupBeantmp1 + "]");
						groups.add(groupBeantmp1);
					}

					// The UI is notified before the database rewrite, so it does not wait for the
					// save.
					message.what = 118;
					message.obj = groups;
					this.handler.sendMessage(message);
					
					//分组不为空且账号可用时，刷新本地好友及分组数据
					if ((!groups.isEmpty()) && (AppContext.isAccountReady())) {
						// Both tables are emptied first so contacts removed from the server do not
						// linger locally.
						new UserDbHelper(this.context,
								AppContext.currentUser.getLoginId())
								.getWritableDatabase()
								.execSQL("delete from Friends ");
						new UserDbHelper(this.context,
								AppContext.currentUser.getLoginId())
								.getWritableDatabase()
								.execSQL("delete from Groups");
						// Each group is saved with its list position, e.g. groups [A, B] are saved
						// with 0 and 1, followed by its contacts.
						for (int i = 0; i < groups.size(); i++) {
							//保存分组及其好友数据
							AsyncSaver.saveGroup((GroupBean) groups.get(i), i,
									this.context, AppContext.currentUser.getLoginId());

							for (int j = 0; j < ((GroupBean) groups.get(i))
									.getChildList().size(); j++) {
								AsyncSaver.saveFriend((ResultHolder) ((GroupBean) groups.get(i))
										.getChildList().get(j),
										this.context, AppContext.currentUser.getLoginId());
							}
						}
					
				}
				}else {
					message.what = -118;
					message.obj = this.context
							.getString(R.string.ca_get_roster_failed);
					this.handler.sendMessage(message);
				}
			} else {
				message.what = -118;
				message.obj = this.context
						.getString(R.string.ca_closed_connection);
				this.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ContactListManager",
					"init contact failed{" + e.getMessage() + "}");
			// A new Message is obtained because the first one may already have been sent, and
			// Android rejects sending the same Message twice.
			message = handler.obtainMessage();
			message.what = -118;
			message.obj = this.context
					.getString(R.string.ca_get_roster_failed);
			this.handler.sendMessage(message);
		}
	}
}
