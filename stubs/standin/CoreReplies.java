// Part of the game-server stand-in (not the real server): the handshake, login, accounts and the game, room and table lists.
package standin;

import java.io.DataInputStream;
import java.io.IOException;

public class CoreReplies implements Replies {
    static final int[] GAMES = {7, 10, 4};
    static final int[] BETS = {100, 500, 1000};
    /** The bet of each bet level from level 0, and the node ids of the system icons (photos of type 7). */
    static final int[] LEVELS = {100, 1000, 10000, 100000};
    static final int[] ICONS = {1, 2, 3};

    /** The server speaks first: 4156 carries the password key, the session id, the bet levels and the system icons. */
    static void onConnect(Session session) throws IOException {
        session.key = (short) (0x20 + session.server.sessions.size());
        session.sessionId = 0x1000 + session.server.sessions.size();
        Payload hello = new Payload().s(session.key).i(session.sessionId).b(LEVELS.length);
        for (int level = 0; level < LEVELS.length; level++) {
            hello.b(level).i(LEVELS[level]);
        }
        hello.b(ICONS.length);
        for (int icon : ICONS) {
            hello.i(icon).b(7);
        }
        session.send(4156, 0, hello.bytes());
    }

    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        switch (type) {
            case 1:
            case 747:
            case 2048:
                login(session, in);
                return true;
            case 125: {
                String name = in.readUTF();
                String text = session.server.accounts.containsKey(name) ? "A new password for " + name + " was sent."
                        : "There is no account " + name + ".";
                session.reply(4170, new Payload().utf(text).bytes());
                return true;
            }
            case 204: {
                Payload rooms = new Payload().b(3);
                for (int vip = 1; vip <= 3; vip++) {
                    rooms.b(vip).b(vip);
                }
                rooms.b(2).i(1).b(1).utf("Room 1").i(2).b(1).utf("Room 2");
                session.reply(28706, rooms.bytes());
                return true;
            }
            case 205: {
                int game = in.readByte();
                session.reply(28707, tables(session.server, game));
                return true;
            }
            case 207: {
                Payload bets = new Payload().b(BETS.length);
                for (int bet : BETS) {
                    bets.i(bet);
                }
                session.reply(28708, bets.bytes());
                return true;
            }
            case 182:
                session.account = null;
                session.reply(4118, new byte[0]);
                return true;
            case 87:
                reconnect(session, in.readInt());
                return true;
            case 88:
                session.reply(4155, new byte[0]);
                return true;
            default:
                return false;
        }
    }

    /** Init: a name's first password becomes its password; a wrong one is refused with a message. */
    void login(Session session, DataInputStream in) throws IOException {
        in.readByte();
        in.readByte();
        in.readShort();
        in.readInt();
        String name = in.readUTF();
        String password = session.password(in.readUTF());
        GameServer.Account account = session.server.account(name, password);
        if (!account.password.equals(password)) {
            session.reply(4097, new Payload().b(2).utf("Wrong password for " + name + ".").bytes());
            return;
        }
        session.account = account;
        account.session = session;
        Payload games = new Payload().b(session.server.games.length);
        for (int game : session.server.games) {
            games.b(game);
        }
        session.push(11786, games.bytes());
        session.reply(4098, new Payload().i(account.id).utf(account.name).l(account.chips).i(0).bytes());
    }

    /** A reconnect takes over the account's last connection: its key, session id, table and reply numbering. */
    void reconnect(Session session, int userId) throws IOException {
        for (GameServer.Account account : session.server.accounts.values()) {
            Session old = account.session;
            if (account.id == userId && old != null) {
                session.nextSeq = old.nextSeq;
                session.key = old.key;
                session.sessionId = old.sessionId;
                session.account = account;
                session.table = old.table;
                if (old.table != null) {
                    old.table.sessions.remove(old);
                    old.table.sessions.add(session);
                }
                account.session = session;
                session.reply(4154, new Payload().b(1).bytes());
                return;
            }
        }
        session.reply(4154, new Payload().b(0).bytes());
    }

    /** The game's tables (made on first ask, the stand-in opponent seated at each). */
    static byte[] tables(GameServer server, int game) throws IOException {
        synchronized (server) {
            if (!hasTables(server, game)) {
                for (int i = 0; i < BETS.length; i++) {
                    GameServer.Table table = new GameServer.Table(i + 1, game, BETS[i], TableReplies.game(game).seats);
                    table.seats[0] = TableReplies.OPPONENT;
                    server.tables.add(table);
                }
            }
            Payload out = new Payload();
            int n = 0;
            Payload rows = new Payload();
            for (GameServer.Table table : server.tables) {
                if (table.gameId == game) {
                    int players = 0;
                    for (int seat : table.seats) {
                        players += seat != 0 ? 1 : 0;
                    }
                    rows.i(table.id).s(0).i(table.bet).b(players).b(0).b(table.seats.length);
                    n++;
                }
            }
            return out.s(n).raw(rows.bytes()).bytes();
        }
    }

    static boolean hasTables(GameServer server, int game) {
        for (GameServer.Table table : server.tables) {
            if (table.gameId == game) {
                return true;
            }
        }
        return false;
    }
}
