// The game-server stand-in: a plain loopback program that speaks the client's wire format. It is not the
// real game server: it keeps a small in-memory state (accounts, rooms, tables, one stand-in opponent) and
// answers each request from it, with no game rules beyond what a round needs to end. Each area's answers
// live in a Replies class; a request no area answers gets an empty 4118, the plain ack.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    /** An account: a name's first password is its password. */
    public static class Account {
        public final int id;
        public final String name;
        public final String password;
        public long chips = 100000;
        /** The account's latest connection, which a reconnect (87) takes over. */
        public Session session;

        Account(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    /** A table of a game: its seats (account ids, 0 = empty) and the round's state. */
    public static class Table {
        public final int id;
        public final int gameId;
        public final int bet;
        public final int[] seats;
        public final List<Session> sessions = new ArrayList<Session>();
        public TableReplies.Round round;

        Table(int id, int gameId, int bet, int seatCount) {
            this.id = id;
            this.gameId = gameId;
            this.bet = bet;
            this.seats = new int[seatCount];
        }
    }

    /** The game ids the hub lists (11786). */
    public int[] games = CoreReplies.GAMES;
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    public final List<Table> tables = new ArrayList<Table>();
    public final List<Session> sessions = new ArrayList<Session>();
    public final List<Replies> areas = new ArrayList<Replies>();
    public final List<String> trace = new CopyOnWriteArrayList<String>();
    /** The body of the last request of each type. */
    public final Map<Integer, byte[]> bodies = new LinkedHashMap<Integer, byte[]>();
    private ServerSocket listener;

    public GameServer() {
        // Tables first: a 205 sent from a board leaves the table before CoreReplies answers the table list.
        areas.add(new TableReplies());
        areas.add(new CoreReplies());
        areas.add(new SocialReplies());
        areas.add(new ShopReplies());
        areas.add(new MiniReplies());
        areas.add(new HostReplies());
        areas.add(new CatalogReplies());
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("game-server stand-in on 127.0.0.1:" + server.port());
    }

    /** Listens on loopback (port 0 picks a free one) and serves each connection on its own thread. */
    public void start(int port) throws IOException {
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = listener.accept();
                    Session session = new Session(this, socket);
                    synchronized (this) {
                        sessions.add(session);
                    }
                    Thread reader = new Thread(session, "stand-in session");
                    reader.setDaemon(true);
                    reader.start();
                }
            } catch (IOException stopped) {
            }
        }, "stand-in listener");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return listener.getLocalPort();
    }

    public synchronized Account account(String name, String password) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account(1000 + accounts.size() + 1, name, password);
            accounts.put(name, account);
        }
        return account;
    }

    synchronized void onClose(Session session) {
        sessions.remove(session);
        for (Table table : tables) {
            table.sessions.remove(session);
        }
    }

    void dispatch(Session session, int type, DataInputStream in) throws IOException {
        for (Replies area : areas) {
            if (area.handle(session, type, in)) {
                return;
            }
        }
        session.reply(4118, new byte[0]);
    }

    public void log(String line) {
        trace.add(line);
    }
}
