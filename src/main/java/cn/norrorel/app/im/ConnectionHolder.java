/*
 * A connection listener whose callbacks are all empty, so registering it reacts to no connection
 * event. Its working getters are getConnection, which hands back ChatClient's static connection,
 * and getResource, which returns the resource field that starts as null.
 */
package cn.norrorel.app.im;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.PrivateDataManager;

public final class ConnectionHolder implements ConnectionListener {
    private PrivateDataManager privateDataManager = null;
    private String host = null;
    private String username = null;
    private String password = null;
    private String resource = null;
    private List listeners = new ArrayList();

    public ConnectionHolder() {
    }

    /**
     * ChatClient's connection: null until the chat login starts, so callers need to check.
     */
    public final XMPPConnection getConnection() {
        // The static field is read on every call rather than cached, so a connection that
        // ChatClient replaces later is seen here at once.
        return ChatClient.connection;
    }

    public final String getResource() {
        return resource;
    }

    @Override
    public final void connectionClosed() {
    }

    @Override
    public final void connectionClosedOnError(final Exception exception) {
    }

    @Override
    public final void reconnectingIn(final int seconds) {
    }

    @Override
    public final void reconnectionFailed(final Exception exception) {
    }

    @Override
    public final void reconnectionSuccessful() {
    }
}
