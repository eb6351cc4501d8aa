package app.game.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import big.io.stream.PacketBuilder;
import big.io.stream.PacketWriter;
import big.io.stream.QueuedPacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply header (15 bytes), the order of server sequence numbers, acks and the end of a socket. */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {
    ServerSocket listener;
    Socket server;
    DataOutputStream out;
    ServerConnection connection;
    Thread reader;

    @Before
    public void connect() throws Exception {
        GameController.sendLock = new Object();
        GameController.receiveLock = new Object();
        GameController.gameSession = new QueuedPacket(-1, -1, -1, -1);
        GameController.pendingPackets = new Vector();
        GameController.isConnected = false;
        listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        listener.setSoTimeout(5000);
        GameController.serverAddress = "127.0.0.1";
        GameController.serverPort = listener.getLocalPort();
        connection = GameController.connection = new ServerConnection();
        reader = new Thread(connection);
        reader.start();
        server = listener.accept();
        out = new DataOutputStream(server.getOutputStream());
    }

    @After
    public void close() throws IOException {
        ServerConnection last = GameController.connection;
        GameController.connection = null;
        connection.stop();
        if (last != null) {
            last.stop();
        }
        server.close();
        listener.close();
    }

    void frame(int type, int ack, int ext, int seq, byte[] body) throws IOException {
        out.writeInt(15 + body.length);
        out.writeShort(type);
        out.writeByte(ext);
        out.writeInt(ack);
        out.writeInt(seq);
        out.write(body);
        out.flush();
    }

    static byte[] num(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    static String pending() {
        StringBuilder seqs = new StringBuilder();
        for (Object p : GameController.pendingPackets) {
            seqs.append(((QueuedPacket) p).sequence).append(' ');
        }
        return seqs.toString().trim();
    }

    @Test
    public void repliesAreReadInServerOrderAndTheTypesLowByteIsSigned() throws Exception {
        frame(4162, -1, 0, 1, num(5));
        assertTrue(waitFor(() -> GameController.userData.rights == 5));
        // 4162 + 128: the low byte 0xC2 is sign-extended, so the type is read as 4034 and nothing handles it.
        frame(4162 + 128, -1, 0, 2, num(6));
        // A sequence number not above the last one is skipped, body and all.
        frame(4162, -1, 0, 2, num(7));
        // The handshake is outside the order: it neither needs nor moves it.
        GameController.isConnected = true;
        frame(4156, 0, 0, 90, new byte[] {0, 0x55, 0, 0, 0, 1});
        frame(28687, -1, 0, 3, new byte[] {0, 0, 0, 0, 0, 0, 0, 9});
        assertTrue(waitFor(() -> GameController.userData.coins == 9));
        assertEquals(5, GameController.userData.rights);
        assertEquals(3, GameController.lastSeq);
    }

    @Test
    public void aRequestGoesOutOnceAndItsAckDropsItFromThePending() throws Exception {
        GameController.waitingForReply = false;
        // The connection resets the sequence as it starts reading; let it get there first.
        Thread.sleep(300);
        PacketWriter.sequence = 0;
        connection.sendRequestMessage(PacketBuilder.createMPingReq());
        DataInputStream in = new DataInputStream(server.getInputStream());
        assertEquals(17, in.readInt());
        assertEquals(88, in.readShort());
        in.skipBytes(11);
        for (int seq = 2; seq <= 3; seq++) {
            QueuedPacket held = new QueuedPacket(13, seq, -1, 0);
            GameController.pendingPackets.add(held);
        }
        assertEquals("1 2 3", pending());
        frame(4118, 2, 0, 1, new byte[0]);
        assertTrue(waitFor(() -> pending().equals("3")));
        // A reply in parts (ext != 0) keeps the request; pushes (ack -1) touch nothing.
        frame(4118, 3, 1, 2, new byte[0]);
        frame(4118, -1, 0, 3, new byte[0]);
        frame(4162, -1, 0, 4, num(11));
        assertTrue(waitFor(() -> GameController.userData.rights == 11));
        assertEquals("3", pending());
        frame(4118, 3, 0, 5, new byte[0]);
        assertTrue(waitFor(() -> pending().isEmpty()));
        assertFalse(GameController.waitingForReply);
        assertEquals(0, in.available());
    }

    @Test
    public void aClosedSocketEndsTheReadLoopAndALoggedInSessionReconnects() throws Exception {
        GameController.isConnected = true;
        GameController.userData.userId = 42;
        GameController.userData.password = "pw";
        ServerConnection.reconnectCount = 0;
        server.close();
        reader.join(3000);
        assertFalse(reader.isAlive());
        Socket again = listener.accept();
        DataInputStream in = new DataInputStream(again.getInputStream());
        in.readInt();
        assertEquals(87, in.readShort());
        in.skipBytes(11);
        assertEquals(42, in.readInt());
        assertEquals(1, ServerConnection.reconnectCount);
        again.close();
    }
}
