// Stand-in for the app's backend, which can't be had: its socket.io side (netty-socketio 1.7.x,
// which speaks the protocol of the app's socket.io-client 1.0). The app connects with
// ?token=<user token> and listens on the event named by an order's socketChannelName.
package stub.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

final class Realtime {
    final int port;
    private final SocketIOServer server;

    Realtime(int port, Store store) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        // Only a token the HTTP side issued (and has not dropped at signOut) may connect.
        config.setAuthorizationListener(data -> store.userIdOfToken(data.getSingleUrlParam("token")) != null);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            String userId = store.userIdOfToken(client.getHandshakeData().getSingleUrlParam("token"));
            if (userId != null) client.joinRoom(userId);
        });
        server.start();
    }

    /** Sends the event to every connection of that user; the payload arrives as a JSONObject. */
    void emit(String userId, String event, JsonObject payload) {
        server.getRoomOperations(userId).sendEvent(event, Json.plain(payload));
    }

    void stop() {
        server.stop();
    }
}
