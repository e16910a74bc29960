/*
 * Tells whether a roster contact is currently available, reading presence from the roster of the
 * app's XMPP connection at the moment of the call.
 */
package cn.norrorel.app.im;

import java.util.ArrayList;
import java.util.List;

import cn.norrorel.app.api.AppManagers;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.Presence;

public final class PresenceHelper {
    private final static List<Presence> cachedList = new ArrayList<Presence>();

    public static boolean isOnline(final String username) {
        Roster roster = AppManagers.getXmppConnection().getRoster();
        Presence presence = roster.getPresence(username);
        // The presence must be of the available type; its mode, such as away, does not matter.
        return presence.isAvailable();
    }
}
