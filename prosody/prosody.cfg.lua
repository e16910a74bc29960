-- The chat server of the app (Debian's prosody 0.12), started by prosody/start.
-- Its host, which is also the XMPP domain, is the app's XMPP host (model/AppConfig.serverIp, the
-- system property xmpp.host, 127.0.0.1 in tests): $XMPP_HOST. Its data lives in $PROSODY_DATA.
local host = ENV_XMPP_HOST or "127.0.0.1"

run_as_root = true
data_path = ENV_PROSODY_DATA
log = { info = ENV_PROSODY_DATA .. "/prosody.log" }
certificates = ENV_PROSODY_DATA
pidfile = ENV_PROSODY_DATA .. "/prosody.pid"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_disabled = { "s2s" }
-- roster with groups and manual subscription, presence, disco (the MUC service is an item of the
-- host), private XML storage (the conference bookmarks); SI file transfer goes client to client.
modules_enabled = { "roster", "saslauth", "disco", "private", "vcard_legacy", "ping", "time", "version" }

-- Smack 3.2.1 signs in with SASL PLAIN on a plain connection.
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false

VirtualHost(host)
-- the MUC service, listed in the host's disco items; a room is made by joining it (open at once).
Component("conference." .. host) "muc"
	name = "Chat rooms"
	muc_room_locking = false
	muc_room_default_public = true
	muc_room_default_persistent = true
