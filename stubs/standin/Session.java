// Part of the game-server stand-in (not the real server): one client connection, its framing and its acks.
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Session implements Runnable {
    public final GameServer server;
    private final Socket socket;
    private final DataOutputStream out;
    int nextSeq = 0;
    /** The sequence number of the request being answered (the ack of reply()). */
    public int requestSeq = -1;
    /** Per-connection state the areas keep: the key for passwords and the logged-in account. */
    public short key;
    public int sessionId;
    public GameServer.Account account;
    public GameServer.Table table;

    Session(GameServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = new DataOutputStream(socket.getOutputStream());
    }

    /** Sends a reply to the request being answered: ack = its sequence number, ext 0. */
    public void reply(int type, byte[] body) throws IOException {
        // A reply leaves a moment after its request, as over a network: the client records a
        // request's sequence number only after it has sent it.
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        send(type, requestSeq, body);
    }

    /** Sends a message no request asked for: ack -1. */
    public void push(int type, byte[] body) throws IOException {
        send(type, -1, body);
    }

    /** Writes one frame: int length, short type, byte ext, int ack, int seq, then the body. */
    public synchronized void send(int type, int ack, byte[] body) throws IOException {
        boolean exempt = type == 4156 || type == 4154 || type == 12289;
        int seq = exempt ? 0 : nextSeq++;
        out.writeInt(15 + body.length);
        out.writeShort(type);
        out.writeByte(0);
        out.writeInt(ack);
        out.writeInt(seq);
        out.write(body);
        out.flush();
        server.log("-> " + type + " ack " + ack + " (" + body.length + " bytes)");
    }

    /** Decodes a password field: each char XOR the session key XOR 0x1D. */
    public String password(String wire) {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < wire.length(); i++) {
            plain.append((char) (wire.charAt(i) ^ key ^ 0x1D));
        }
        return plain.toString();
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            CoreReplies.onConnect(this);
            while (true) {
                int length = in.readInt();
                int type = in.readShort() & 0xFFFF;
                in.readByte();
                int seq = in.readInt();
                in.readInt();
                in.readShort();
                byte[] body = new byte[Math.max(0, length - 17)];
                in.readFully(body);
                server.log("<- " + type + " seq " + seq + " (" + body.length + " bytes)");
                synchronized (server) {
                    server.bodies.put(type, body);
                    requestSeq = seq;
                    server.dispatch(this, type, new DataInputStream(new ByteArrayInputStream(body)));
                }
            }
        } catch (IOException closed) {
            server.onClose(this);
        }
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
