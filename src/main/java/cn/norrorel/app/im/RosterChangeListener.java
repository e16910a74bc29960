/*
 * Reports roster changes from the connection that ChatClient2.init registers it on. Added entries
 * are forwarded to ChatClient2.uiHandler and presence changes are printed to standard output.
 * Deletions and updates are ignored.
 */
package cn.norrorel.app.im;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

final class RosterChangeListener implements RosterListener {

    /**
     * @see org.jivesoftware.smack.RosterListener#entriesAdded(java.util.Collection)
     */
    @Override
    public final void entriesAdded(Collection addresses) {
        Log.d(ChatClient2.TAG, "addresses [" + addresses + "]");
        // A null or empty collection sends nothing.
        if (addresses != null && !addresses.isEmpty()) {
            Message uiMessage = ChatClient2.uiHandler.obtainMessage();
            uiMessage.what = 18;// 获得通知
            List<String> userIds2 = new ArrayList<String>();
            // Every address is copied, but only the first in the collection's iteration order is
            // sent, as "userid" in a map with what 18. Adding "a@h" and "b@h" together therefore
            // reports just one of them.
            for (String user : (Collection<String>) addresses) {
                userIds2.add(user);
            }
            Map map = new HashMap();
            map.put("userid", userIds2.get(0));
            uiMessage.obj = map;
            ChatClient2.uiHandler.sendMessage(uiMessage);
        }
    }

    /**
     * @see org.jivesoftware.smack.RosterListener#entriesDeleted(java.util.Collection)
     */
    @Override
    public final void entriesDeleted(Collection addresses) {

    }

    /**
     * @see org.jivesoftware.smack.RosterListener#entriesUpdated(java.util.Collection)
     */
    @Override
    public final void entriesUpdated(Collection addresses) {

    }

    /**
     * @see org.jivesoftware.smack.RosterListener#presenceChanged(org.jivesoftware.smack.packet.Presence)
     */
    @Override
    public final void presenceChanged(Presence presence) {
        System.out.println("Presence changed: " + presence.getFrom() + " "
                + presence + "type[" + presence.getType() + "]");
    }
}
