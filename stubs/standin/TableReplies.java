// Part of the game-server stand-in (not the real server): the tables and rounds area's answers.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Join, ready, start with a shuffled deal, turns relayed, round end, chat at the table and leave. Every table
 * has one stand-in opponent seat ({@link #OPPONENT}): it is the host, always ready, and in Ba Cay the dealer.
 * What a board holds for a game id (its data, a player's data, the deck, the turns, the round's end) is in one
 * {@link Game} per id at the end ({@link #game}).
 */
public class TableReplies implements Replies {
    public static final int OPPONENT = 999;
    final GameServer.Account opponent = new GameServer.Account(OPPONENT, "Opponent", "");
    /** Shuffles the decks. */
    public Random random = new Random();

    /**
     * A table's round: who is ready, whether it plays, the cards dealt and those left, the bets, who bet and who
     * turned; in face-down chess the hidden pieces' types.
     */
    public static class Round {
        public final Set<Integer> ready = new LinkedHashSet<Integer>();
        public boolean playing;
        public boolean dealt;
        public final Map<Integer, byte[]> cards = new LinkedHashMap<Integer, byte[]>();
        public final Map<Integer, Integer> bets = new LinkedHashMap<Integer, Integer>();
        public final Set<Integer> betted = new LinkedHashSet<Integer>();
        public final Set<Integer> turned = new LinkedHashSet<Integer>();
        List<Byte> deck;
        Map<Integer, Integer> hidden;

        /** Whether every seated player but the opponent is in {@code done}. */
        boolean allIn(Set<Integer> done) {
            for (int seated : cards.keySet()) {
                if (seated != OPPONENT && !done.contains(seated)) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        GameServer.Table table = session.table;
        switch (type) {
            case 206: {
                int game = in.readByte();
                in.readShort();
                int number = in.readShort();
                join(session, table(session.server, game, number));
                return true;
            }
            case 208:
            case 209: {
                int game = in.readByte();
                in.readShort();
                in.readByte();
                join(session, free(session.server, game, in.readInt(), type == 208));
                return true;
            }
            case 12: {
                int id = in.readInt();
                in.readUTF();
                join(session, table(session.server, in.readByte(), id));
                return true;
            }
            case 13:
                if (table == null) {
                    return false;
                }
                ready(session, table);
                return true;
            case 34: {
                if (table == null || !round(table).playing) {
                    return false;
                }
                int kind = in.readByte();
                byte[] data = new byte[in.readByte()];
                in.readFully(data);
                game(table.gameId).turn(this, session, table, kind, data, in.readInt());
                return true;
            }
            case 15: {
                if (table == null) {
                    return false;
                }
                String text = in.readUTF();
                session.reply(4118, new byte[0]);
                for (Session other : others(table, session)) {
                    other.push(4107, new Payload().i(session.account.id).utf(text).bytes());
                }
                return true;
            }
            case 86:
                session.reply(4118, new byte[0]);
                return true;
            case 35:
            case 38: {
                if (table == null || !round(table).playing) {
                    return false;
                }
                session.reply(4118, new byte[0]);
                game(table.gameId).quit(this, session, table, type, in.readByte());
                return true;
            }
            case 43:
                // An undo: the opponent agrees (4139: the asker's id, 1) and the asker takes the moves back.
                if (table == null || !round(table).playing) {
                    return false;
                }
                session.reply(4139, new Payload().i(session.account.id).b(1).bytes());
                return true;
            case 205:
                // Leaving from the board asks for the room's table list, which CoreReplies answers.
                if (table != null) {
                    leave(session, table);
                }
                return false;
            case 203:
            case 56:
                if (table == null) {
                    return false;
                }
                leave(session, table);
                if (type == 56) {
                    session.reply(4123, new byte[0]);
                } else {
                    session.reply(28707, CoreReplies.tables(session.server, table.gameId));
                }
                return true;
            default:
                return false;
        }
    }

    GameServer.Table table(GameServer server, int gameId, int id) {
        for (GameServer.Table table : server.tables) {
            if (table.gameId == gameId && table.id == id) {
                return table;
            }
        }
        GameServer.Table table = new GameServer.Table(id, gameId, 1000, game(gameId).seats);
        server.tables.add(table);
        return table;
    }

    /** A table of the game and bet with a seat beside the opponent's and the players', or a new one (always when created). */
    GameServer.Table free(GameServer server, int gameId, int bet, boolean created) {
        int id = 1;
        for (GameServer.Table table : server.tables) {
            if (table.gameId == gameId) {
                if (!created && table.bet == bet && table.sessions.size() < table.seats.length - 1) {
                    return table;
                }
                id = Math.max(id, table.id + 1);
            }
        }
        GameServer.Table table = new GameServer.Table(id, gameId, bet, game(gameId).seats);
        server.tables.add(table);
        return table;
    }

    public static Round round(GameServer.Table table) {
        if (table.round == null) {
            table.round = new Round();
        }
        return table.round;
    }

    /** Seats the joiner (the opponent first if its seat is missing), answers 4131 and tells the others 4132. */
    void join(Session session, GameServer.Table table) throws IOException {
        List<Integer> present = new ArrayList<Integer>();
        for (Session other : table.sessions) {
            present.add(other.account.id);
        }
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != OPPONENT && !present.contains(table.seats[i])) {
                table.seats[i] = 0;
            }
        }
        if (seatOf(table, OPPONENT) < 0 && seatOf(table, 0) >= 0) {
            table.seats[seatOf(table, 0)] = OPPONENT;
        }
        int seat = seatOf(table, session.account.id);
        if (seat < 0) {
            seat = seatOf(table, 0);
        }
        if (seat < 0) {
            session.reply(4118, new byte[0]);
            return;
        }
        table.seats[seat] = session.account.id;
        if (session.table != null && session.table != table) {
            leave(session, session.table);
        }
        if (!table.sessions.contains(session)) {
            table.sessions.add(session);
        }
        session.table = table;
        Game game = game(table.gameId);
        Payload info = new Payload().i(table.id).i(table.bet).b(round(table).playing ? 1 : 0);
        data(info, game.boardData(table));
        List<Integer> order = new ArrayList<Integer>();
        order.add(seat);
        for (int i = 0; i < table.seats.length; i++) {
            if (i != seat && table.seats[i] != 0) {
                order.add(i);
            }
        }
        info.b(order.size());
        for (int i : order) {
            player(info, table, i, seat);
        }
        session.reply(4131, info.bytes());
        for (Session other : others(table, session)) {
            Payload joined = player(new Payload(), table, seat, seatOf(table, other.account.id));
            other.push(4132, data(joined, game.boardData(table)).bytes());
        }
    }

    /** 4106 to everyone at the table; when every seated player is ready, the round starts. */
    void ready(Session session, GameServer.Table table) throws IOException {
        Round round = round(table);
        round.ready.add(session.account.id);
        byte[] body = new Payload().i(session.account.id).bytes();
        session.reply(4106, body);
        for (Session other : others(table, session)) {
            other.push(4106, body);
        }
        for (int id : table.seats) {
            if (id != 0 && id != OPPONENT && !round.ready.contains(id)) {
                return;
            }
        }
        if (!round.playing) {
            start(table);
        }
    }

    /**
     * Shuffles the game's deck, deals to every seated player and sends each one 4133 as it may see it, with who
     * plays first.
     */
    void start(GameServer.Table table) throws IOException {
        Round round = round(table);
        Game game = game(table.gameId);
        round.playing = true;
        round.dealt = false;
        round.cards.clear();
        round.bets.clear();
        round.betted.clear();
        round.turned.clear();
        List<Byte> deck = new ArrayList<Byte>();
        for (int code : game.deck()) {
            deck.add((byte) code);
        }
        Collections.shuffle(deck, random);
        int next = 0;
        for (int id : table.seats) {
            if (id != 0) {
                byte[] hand = new byte[game.cards];
                for (int c = 0; c < hand.length; c++) {
                    hand[c] = deck.get(next++);
                }
                round.cards.put(id, hand);
                round.bets.put(id, table.bet);
            }
        }
        round.deck = deck.subList(next, deck.size());
        for (Session session : table.sessions) {
            Payload start = data(new Payload(), game.boardData(table));
            start.b(round.cards.size());
            for (int id : round.cards.keySet()) {
                data(start.i(id), game.avatarData(table, id, session.account.id));
            }
            session.push(4133, start.i(game.first(table)).bytes());
        }
    }

    /** Frees the leaver's seat and tells the others (4108); the opponent stays the host. */
    void leave(Session session, GameServer.Table table) throws IOException {
        int id = session.account.id;
        int seat = seatOf(table, id);
        if (seat >= 0) {
            table.seats[seat] = 0;
        }
        table.sessions.remove(session);
        session.table = null;
        Round round = round(table);
        round.ready.remove(id);
        round.cards.remove(id);
        round.bets.remove(id);
        if (table.sessions.isEmpty()) {
            table.round = null;
        }
        for (Session other : table.sessions) {
            other.push(4108, data(new Payload().i(id).i(OPPONENT), game(table.gameId).boardData(table)).bytes());
        }
    }

    /** Sends 4121 to everyone at the table: as the reply to the mover when it is given, else as a push. */
    void turnToAll(GameServer.Table table, Session mover, int playerId, int state, byte[] data, int time)
            throws IOException {
        byte[] body = data(new Payload().i(playerId).i(state), data).i(time).bytes();
        for (Session session : table.sessions) {
            if (session == mover) {
                session.reply(4121, body);
            } else {
                session.push(4121, body);
            }
        }
    }

    /** Ends the round: 4120 to everyone, balances moved, and the table waits for ready again. */
    void end(GameServer.Table table, byte[] info, Map<Integer, Integer> order, Map<Integer, Long> won,
            Map<Integer, byte[]> data) throws IOException {
        Round round = round(table);
        Payload end = new Payload().b(0);
        data(end, info).b(order.size());
        for (int id : order.keySet()) {
            GameServer.Account account = account(table, id);
            account.chips += won.get(id);
            data(end.i(id).b(order.get(id)).l(account.chips), data.get(id));
        }
        round.playing = false;
        round.ready.clear();
        for (Session session : table.sessions) {
            session.push(4120, end.bytes());
        }
    }

    /** A player as 4131 writes it, seen from the receiver's seat (its own seat shows as slot 1). */
    Payload player(Payload out, GameServer.Table table, int seat, int receiverSeat) throws IOException {
        int id = table.seats[seat];
        GameServer.Account account = account(table, id);
        Round round = round(table);
        boolean inRound = round.playing && round.cards.containsKey(id);
        int state = inRound ? 2 : round.ready.contains(id) || id == OPPONENT ? 1 : 0;
        int receiver = receiverSeat < 0 ? 0 : table.seats[receiverSeat];
        out.i(id).utf(id + "-" + account.name).b(0).b(seat).l(account.chips).i(0)
                .b(game(table.gameId).slot(table, seat, receiverSeat)).b(id == OPPONENT ? 1 : 0).b(state);
        return data(out, inRound ? game(table.gameId).avatarData(table, id, receiver) : new byte[0]);
    }

    GameServer.Account account(GameServer.Table table, int id) {
        if (id == OPPONENT) {
            return opponent;
        }
        for (Session session : table.sessions) {
            if (session.account.id == id) {
                return session.account;
            }
        }
        return opponent;
    }

    public static int seatOf(GameServer.Table table, int id) {
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] == id) {
                return i;
            }
        }
        return -1;
    }

    static List<Session> others(GameServer.Table table, Session session) {
        List<Session> others = new ArrayList<Session>(table.sessions);
        others.remove(session);
        return others;
    }

    /** int n + n bytes. */
    public static Payload data(Payload out, byte[] data) throws IOException {
        return out.i(data.length).raw(data);
    }

    /** The hand's codes, or 100 for each card the receiver may not see. */
    static Payload shown(Payload out, byte[] hand, boolean seen) throws IOException {
        for (byte code : hand) {
            out.b(seen ? code : 100);
        }
        return out;
    }

    static Game game(int gameId) {
        switch (gameId) {
            case 9:
                return LIENG;
            case 10:
                return XI_TO;
            case 17:
                return POKER;
            case 11:
                return MAU_BINH;
            case 8:
                return XI_DACH;
            case 2:
            case 23:
                return CHESS;
            case 21:
            case 24:
                return FACE_DOWN_CHESS;
            case 4:
            case 5:
            case 19:
            case 27:
                return HAND_13;
            case 12:
            case 22:
                return SHOWDOWN_13;
            case 6:
                return HAND_9;
            case 20:
                return HAND_10;
            default:
                return BA_CAY;
        }
    }

    /** What a board holds for one game id: its seats and the cards dealt to each. */
    abstract static class Game {
        final int seats;
        final int cards;

        Game(int seats, int cards) {
            this.seats = seats;
            this.cards = cards;
        }

        /** The seat's slot on the receiver's screen: 1 is the receiver's own, then round the table. */
        int slot(GameServer.Table table, int seat, int receiverSeat) {
            int n = table.seats.length;
            return (seat - Math.max(receiverSeat, 0) + n) % n + 1;
        }

        int[] deck() {
            return fullDeck();
        }

        /** Who plays first in a round: the first seated player but the opponent; -1 when all act at once. */
        int first(GameServer.Table table) {
            for (int id : table.seats) {
                if (id != 0 && id != OPPONENT) {
                    return id;
                }
            }
            return -1;
        }

        byte[] boardData(GameServer.Table table) throws IOException {
            return new byte[0];
        }

        /** A player's data as the receiver may see it, while the player has a hand in a round. */
        abstract byte[] avatarData(GameServer.Table table, int id, int receiver) throws IOException;

        abstract void turn(TableReplies tables, Session session, GameServer.Table table, int kind, byte[] data,
                int time) throws IOException;

        /** 35 (byte: the asker's result, 1 won, 0 lost) or 38 (byte: 0 the asker gives up, 2 offers a draw). */
        void quit(TableReplies tables, Session session, GameServer.Table table, int type, int value)
                throws IOException {
        }

        /**
         * Ends the round: the winner (order 1) takes every other seat's bet; the others' order is 0 (lost), or
         * their place from 2 on in the games that rank every seat. Each seat's end data as given.
         */
        void finish(TableReplies tables, GameServer.Table table, int winner, Map<Integer, byte[]> data)
                throws IOException {
            finish(tables, table, winner, data, false);
        }

        void finish(TableReplies tables, GameServer.Table table, int winner, Map<Integer, byte[]> data,
                boolean ranked) throws IOException {
            Round round = round(table);
            Map<Integer, Integer> order = new LinkedHashMap<Integer, Integer>();
            Map<Integer, Long> won = new LinkedHashMap<Integer, Long>();
            long pot = 0;
            int place = 2;
            for (int id : round.cards.keySet()) {
                if (id != winner) {
                    order.put(id, ranked ? place++ : 0);
                    won.put(id, (long) -round.bets.get(id));
                    pot += round.bets.get(id);
                }
            }
            order.put(winner, 1);
            won.put(winner, pot);
            for (int id : round.cards.keySet()) {
                if (!data.containsKey(id)) {
                    data.put(id, new byte[0]);
                }
            }
            tables.end(table, new byte[0], order, won, data);
        }
    }

    /** The 52 codes: rank index (0 three .. 10 king, 11 ace, 12 two) * 4 + suit. */
    static int[] fullDeck() {
        int[] deck = new int[52];
        for (int i = 0; i < 52; i++) {
            deck[i] = i;
        }
        return deck;
    }

    /** A card's strength: two 0 .. ace 12. */
    static int strength(byte code) {
        return (code / 4 + 1) % 13;
    }

    static final Game BA_CAY = new BaCay();

    /**
     * Ba Cay (7): 36 cards (ranks 3-9, A, 2; code = rank index * 4 + suit), three each. The opponent deals: the
     * others bet (34 kind 1, int amount, relayed as 4121 state 1); once all have bet the cards go out (4121
     * state 8, the receiver's three); each turns them (34 kind 2, shown to the others as 4121 state 2), the
     * dealer last, and the round ends: a hand's points are its card points mod 10 (0 counts 10), and a player
     * wins the bet from the dealer with more points than the dealer's.
     */
    static class BaCay extends Game {
        BaCay() {
            super(6, 3);
        }

        BaCay(int seats, int cards) {
            super(seats, cards);
        }

        @Override
        int[] deck() {
            int[] deck = new int[36];
            int[] ranks = {0, 1, 2, 3, 4, 5, 6, 11, 12};
            for (int r = 0; r < ranks.length; r++) {
                for (int suit = 0; suit < 4; suit++) {
                    deck[r * 4 + suit] = ranks[r] * 4 + suit;
                }
            }
            return deck;
        }

        @Override
        int first(GameServer.Table table) {
            return -1;
        }

        int points(byte[] hand) {
            int sum = 0;
            for (byte code : hand) {
                int rank = code / 4;
                sum += rank == 11 ? 1 : rank == 12 ? 2 : rank + 3;
            }
            return sum % 10 == 0 ? 10 : sum % 10;
        }

        /** A seat's data at the end: byte points, the cards. */
        byte[] endData(byte[] hand) throws IOException {
            return new Payload().b(points(hand)).raw(hand).bytes();
        }

        /** Tells the table a player's result before the end (Ba Cay doesn't). */
        void result(TableReplies tables, GameServer.Table table, int id, long amount) throws IOException {
        }

        /** int dealerId, byte roundState (0 waiting, 1 betting, 2 cards out) */
        @Override
        byte[] boardData(GameServer.Table table) throws IOException {
            Round round = round(table);
            return new Payload().i(OPPONENT).b(!round.playing ? 0 : round.dealt ? 2 : 1).bytes();
        }

        /** int bet, byte isDealer, 3 card codes (100 for cards the receiver may not see); empty while waiting */
        @Override
        byte[] avatarData(GameServer.Table table, int id, int receiver) throws IOException {
            Round round = round(table);
            Payload out = new Payload().i(round.bets.get(id)).b(id == OPPONENT ? 1 : 0);
            return shown(out, round.cards.get(id), id == receiver || round.dealt && round.turned.contains(id)).bytes();
        }

        @Override
        void turn(TableReplies tables, Session session, GameServer.Table table, int kind, byte[] data, int time)
                throws IOException {
            Round round = round(table);
            int id = session.account.id;
            if (kind == 1 && !round.dealt) {
                round.bets.put(id, java.nio.ByteBuffer.wrap(data).getInt());
                tables.turnToAll(table, session, id, 1, data, time);
                round.betted.add(id);
                if (!round.allIn(round.betted)) {
                    return;
                }
                round.dealt = true;
                deal(tables, table);
            } else if (kind == 2 && round.dealt) {
                round.turned.add(id);
                session.reply(4118, new byte[0]);
                for (Session other : others(table, session)) {
                    other.push(4121, data(new Payload().i(id).i(2), round.cards.get(id)).i(time).bytes());
                }
                if (!round.allIn(round.turned)) {
                    return;
                }
                round.turned.add(OPPONENT);
                tables.turnToAll(table, null, OPPONENT, 2, round.cards.get(OPPONENT), 0);
                end(tables, table);
            } else {
                tables.turnToAll(table, session, id, kind, data, time);
            }
        }

        /** Once all have bet: the cards go out (4121 state 8, the receiver's three). */
        void deal(TableReplies tables, GameServer.Table table) throws IOException {
            for (Session each : table.sessions) {
                byte[] hand = round(table).cards.get(each.account.id);
                each.push(4121, data(new Payload().i(OPPONENT).i(8), hand).i(0).bytes());
            }
        }

        void end(TableReplies tables, GameServer.Table table) throws IOException {
            Round round = round(table);
            int dealer = points(round.cards.get(OPPONENT));
            Map<Integer, Integer> order = new LinkedHashMap<Integer, Integer>();
            Map<Integer, Long> won = new LinkedHashMap<Integer, Long>();
            Map<Integer, byte[]> data = new LinkedHashMap<Integer, byte[]>();
            long dealerWon = 0;
            for (int id : round.cards.keySet()) {
                byte[] hand = round.cards.get(id);
                int points = points(hand);
                data.put(id, endData(hand));
                if (id != OPPONENT) {
                    boolean wins = points > dealer;
                    long amount = wins ? round.bets.get(id) : -round.bets.get(id);
                    order.put(id, wins ? 1 : 0);
                    won.put(id, amount);
                    dealerWon -= amount;
                    result(tables, table, id, amount);
                }
            }
            order.put(OPPONENT, dealerWon >= 0 ? 1 : 0);
            won.put(OPPONENT, dealerWon);
            tables.end(table, new Payload().i(OPPONENT).bytes(), order, won, data);
        }
    }

    static final Game LIENG = new BetCards(9);
    static final Game XI_TO = new BetCards(10);
    static final Game POKER = new BetCards(17);

    /**
     * Lieng (9), Xi to (10) and Poker (17): 52 cards, 3 each in Lieng, 2 in the others; the player acts first. A
     * player's data: int bet, byte in the round (1, 0 folded), int 0, then Lieng its 3 cards, Xi to byte count and
     * the cards, Poker byte dealer (1/0) and 2 cards (100 unseen); Poker's board data is int dealerId (the
     * opponent). A bet (34 kind 1, int amount) goes out as 4121 state 1 (int amount, int next: the opponent), the
     * opponent calls it (state 0x21: int amount, int -1) and the round ends; a fold (34 kind 2) goes out as state
     * 2 (int -1) and the round ends, lost. The end's data: byte score (Lieng its points, the others 1 for a pair,
     * else 0), then the cards (Xi to: byte count first); the higher score wins, a tie goes to the opponent.
     */
    static final class BetCards extends Game {
        final int gameId;

        BetCards(int gameId) {
            super(gameId == 10 ? 5 : 6, gameId == 9 ? 3 : 2);
            this.gameId = gameId;
        }

        @Override
        byte[] boardData(GameServer.Table table) throws IOException {
            return gameId == 17 ? new Payload().i(OPPONENT).bytes() : new byte[0];
        }

        @Override
        byte[] avatarData(GameServer.Table table, int id, int receiver) throws IOException {
            Round round = round(table);
            byte[] hand = round.cards.get(id);
            Payload out = new Payload().i(round.bets.get(id)).b(round.turned.contains(id) ? 0 : 1).i(0);
            if (gameId != 9) {
                out.b(gameId == 10 ? hand.length : id == OPPONENT ? 1 : 0);
            }
            return shown(out, hand, id == receiver).bytes();
        }

        @Override
        void turn(TableReplies tables, Session session, GameServer.Table table, int kind, byte[] data, int time)
                throws IOException {
            Round round = round(table);
            int id = session.account.id;
            if (kind == 1) {
                int amount = java.nio.ByteBuffer.wrap(data).getInt();
                round.bets.put(id, round.bets.get(id) + amount);
                tables.turnToAll(table, session, id, 1, new Payload().i(amount).i(OPPONENT).bytes(), time);
                round.bets.put(OPPONENT, round.bets.get(OPPONENT) + amount);
                tables.turnToAll(table, null, OPPONENT, 0x21, new Payload().i(amount).i(-1).bytes(), 0);
            } else if (kind == 2) {
                round.turned.add(id);
                tables.turnToAll(table, session, id, 2, new Payload().i(-1).bytes(), time);
            } else {
                tables.turnToAll(table, session, id, kind, data, time);
                return;
            }
            Map<Integer, byte[]> ends = new LinkedHashMap<Integer, byte[]>();
            int winner = OPPONENT;
            for (int seated : round.cards.keySet()) {
                byte[] hand = round.cards.get(seated);
                Payload out = new Payload().b(gameId == 9 ? score(hand) : score(hand) / 100);
                ends.put(seated, (gameId == 10 ? out.b(hand.length) : out).raw(hand).bytes());
                if (seated != OPPONENT && !round.turned.contains(seated)
                        && score(hand) > score(round.cards.get(OPPONENT))) {
                    winner = seated;
                }
            }
            finish(tables, table, winner, ends);
        }

        /** Lieng: card points (A 1, 2 2, 3-9 as is, 10-K 0) mod 10; else 100 for a pair, plus the top strength. */
        int score(byte[] hand) {
            int sum = 0;
            int top = 0;
            for (byte code : hand) {
                int rank = code / 4;
                sum += rank == 11 ? 1 : rank == 12 ? 2 : rank < 7 ? rank + 3 : 0;
                top = Math.max(top, strength(code));
            }
            return gameId == 9 ? sum % 10 : (hand[0] / 4 == hand[1] / 4 ? 100 : 0) + top;
        }
    }

    static final Game MAU_BINH = new MauBinh();

    /**
     * Mau Binh (11): 52 cards, 13 each. A player's data: byte done (1/0), the 13 cards (100 unseen), byte special
     * hand (-1 none). The arrangement (34 kind 1, the 13 cards: front 3, middle 5, back 5) goes out as 4121 state
     * 1 (no data); then the opponent arranges its cards as dealt (state 1) and the round ends. The end's data: 3
     * group results (1 won, 0 drawn, -1 lost, against the opponent by the group's top card), 3 group types (0),
     * the 13 cards as arranged, byte 0, byte 0, byte 0 (no special result); more groups won wins.
     */
    static final class MauBinh extends Game {
        MauBinh() {
            super(4, 13);
        }

        @Override
        int first(GameServer.Table table) {
            return -1;
        }

        @Override
        byte[] avatarData(GameServer.Table table, int id, int receiver) throws IOException {
            Round round = round(table);
            Payload out = new Payload().b(round.turned.contains(id) ? 1 : 0);
            return shown(out, round.cards.get(id), id == receiver).b(-1).bytes();
        }

        @Override
        void turn(TableReplies tables, Session session, GameServer.Table table, int kind, byte[] data, int time)
                throws IOException {
            Round round = round(table);
            int id = session.account.id;
            if (kind != 1 || data.length != 13) {
                tables.turnToAll(table, session, id, kind, data, time);
                return;
            }
            round.cards.put(id, data);
            round.turned.add(id);
            tables.turnToAll(table, session, id, 1, new byte[0], time);
            if (!round.allIn(round.turned)) {
                return;
            }
            tables.turnToAll(table, null, OPPONENT, 1, new byte[0], 0);
            byte[] theirs = round.cards.get(OPPONENT);
            Map<Integer, byte[]> ends = new LinkedHashMap<Integer, byte[]>();
            int winner = OPPONENT;
            int[] first = null;
            for (int seated : round.cards.keySet()) {
                byte[] mine = round.cards.get(seated);
                int[] results = new int[3];
                int sum = 0;
                for (int g = 0; g < 3 && seated != OPPONENT; g++) {
                    int from = g == 0 ? 0 : g * 5 - 2;
                    int to = g == 0 ? 3 : from + 5;
                    results[g] = Integer.signum(top(mine, from, to) - top(theirs, from, to));
                    sum += results[g];
                }
                first = first == null && seated != OPPONENT ? results : first;
                winner = sum > 0 ? seated : winner;
                ends.put(seated, new Payload().b(results[0]).b(results[1]).b(results[2]).b(0).b(0).b(0).raw(mine)
                        .b(0).b(0).b(0).bytes());
            }
            ends.put(OPPONENT, new Payload().b(-first[0]).b(-first[1]).b(-first[2]).b(0).b(0).b(0).raw(theirs)
                    .b(0).b(0).b(0).bytes());
            finish(tables, table, winner, ends);
        }

        static int top(byte[] hand, int from, int to) {
            int top = 0;
            for (int i = from; i < to; i++) {
                top = Math.max(top, strength(hand[i]));
            }
            return top;
        }
    }

    static final Game CHESS = new Chess(false);
    static final Game FACE_DOWN_CHESS = new Chess(true);

    /**
     * Chinese chess (2, 23) and its face-down variant (21, 24): two seats, no cards, no data; the joiner moves
     * first from the start position. A move (34, [from, to] as the mover sees the board: square = rank * 16 +
     * file) goes back to the mover as 4121 with the mover's id, then to the others; the opponent answers with a
     * pawn step as it sees the board (4121, [from, to]). In the face-down variant every piece but the king starts
     * hidden with a shuffled type, and a move's data also carries the moved piece's type and the taken piece's
     * (-1 when not hidden). The round ends on 35 (the asker won: 1, lost: 0) or 38 0 (the asker gives up); a draw
     * offer (38 2) is only acknowledged.
     */
    static final class Chess extends Game {
        static final int[] START = {0xC7, 0xC6, 0xC8, 0xC5, 0xC9, 0xC4, 0xCA, 0xC3, 0xCB, 0xA4, 0xAA, 0x93, 0x95,
                0x97, 0x99, 0x9B};
        static final int[] TYPES = {0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6};
        final boolean faceDown;

        Chess(boolean faceDown) {
            super(2, 0);
            this.faceDown = faceDown;
        }

        @Override
        byte[] avatarData(GameServer.Table table, int id, int receiver) {
            return new byte[0];
        }

        /** The hidden pieces' types by square, as the joiner sees the board. */
        static Map<Integer, Integer> hidden(GameServer.Table table) {
            Round round = round(table);
            if (!round.dealt) {
                round.dealt = true;
                Map<Integer, Integer> hidden = new LinkedHashMap<Integer, Integer>();
                for (int side = 0; side < 2; side++) {
                    List<Integer> types = new ArrayList<Integer>();
                    for (int i = 1; i < 16; i++) {
                        types.add(TYPES[i]);
                    }
                    Collections.shuffle(types);
                    for (int i = 1; i < 16; i++) {
                        hidden.put(side == 0 ? START[i] : 254 - START[i], types.get(i - 1));
                    }
                }
                round.hidden = hidden;
            }
            return round.hidden;
        }

        static byte reveal(Map<Integer, Integer> hidden, int square) {
            Integer type = hidden.remove(square);
            return (byte) (type == null ? -1 : type);
        }

        @Override
        void turn(TableReplies tables, Session session, GameServer.Table table, int kind, byte[] data, int time)
                throws IOException {
            int id = session.account.id;
            Map<Integer, Integer> hidden = hidden(table);
            int from = data[0] & 0xFF;
            int to = data[1] & 0xFF;
            byte[] echo = faceDown ? new byte[] {data[0], data[1], reveal(hidden, from), reveal(hidden, to)} : data;
            tables.turnToAll(table, session, id, kind, echo, time);
            for (int file : new int[] {3, 11, 5, 9, 7}) {
                int own = 0x90 + file;
                int mine = 254 - own;
                if (to != mine && to != mine + 16) {
                    byte[] move = {(byte) own, (byte) (own - 16), reveal(hidden, mine), -1};
                    tables.turnToAll(table, null, OPPONENT, 0, faceDown ? move : Arrays.copyOf(move, 2), 0);
                    return;
                }
            }
        }

        @Override
        void quit(TableReplies tables, Session session, GameServer.Table table, int type, int value)
                throws IOException {
            if (type == 35 || value == 0) {
                boolean won = type == 35 && value == 1;
                finish(tables, table, won ? session.account.id : OPPONENT, new LinkedHashMap<Integer, byte[]>());
            }
        }
    }

    static final Game HAND_13 = new Hand(13, true);
    static final Game SHOWDOWN_13 = new Hand(13, false);
    static final Game HAND_9 = new Hand(9, true);
    static final Game HAND_10 = new Hand(10, true);

    /**
     * The hand games with no board body in the tree (4, 5, 12, 19/27, 22: 13 cards; 6: 9; 20: 10), four seats. A
     * player's data: its cards (100 unseen). A play (34 kind 1, the cards played) goes out as 4121 state 1 with
     * those cards; the opponent then plays its first card (state 1) and the round ends: fewer cards left wins, a
     * tie goes to the opponent. The end's order: 1 for the winner, then the others' places from 2 (12 and 22: 0,
     * lost). The end's data: the cards left.
     */
    static final class Hand extends Game {
        final boolean ranked;

        Hand(int count, boolean ranked) {
            super(4, count);
            this.ranked = ranked;
        }

        @Override
        byte[] avatarData(GameServer.Table table, int id, int receiver) throws IOException {
            return shown(new Payload(), round(table).cards.get(id), id == receiver).bytes();
        }

        @Override
        void turn(TableReplies tables, Session session, GameServer.Table table, int kind, byte[] data, int time)
                throws IOException {
            Round round = round(table);
            int id = session.account.id;
            play(round, id, data);
            tables.turnToAll(table, session, id, kind, data, time);
            if (kind != 1) {
                return;
            }
            byte[] first = {round.cards.get(OPPONENT)[0]};
            play(round, OPPONENT, first);
            tables.turnToAll(table, null, OPPONENT, 1, first, 0);
            int winner = OPPONENT;
            for (int seated : round.cards.keySet()) {
                if (round.cards.get(seated).length < round.cards.get(winner).length) {
                    winner = seated;
                }
            }
            finish(tables, table, winner, new LinkedHashMap<Integer, byte[]>(round.cards), ranked);
        }

        /** Takes the played cards out of the seat's hand. */
        static void play(Round round, int id, byte[] played) {
            List<Byte> left = new ArrayList<Byte>();
            for (byte code : round.cards.get(id)) {
                left.add(code);
            }
            for (byte code : played) {
                left.remove(Byte.valueOf(code));
            }
            byte[] hand = new byte[left.size()];
            for (int i = 0; i < hand.length; i++) {
                hand[i] = left.get(i);
            }
            round.cards.put(id, hand);
        }
    }

    static final Game XI_DACH = new XiDach();

    /**
     * Game 8 (app.game.cardscore.PokerBoard): five seats, 52 cards, two each; the opponent deals and plays last.
     * Board data as in Ba Cay (byte phase: 0 waiting, 1 bets, 2 the others take or stand). A player's data: int
     * bet, byte dealer (1/0), byte 0, byte 0, byte count, the cards (100 unseen). The others bet (34 kind 1, int
     * amount: 4121 state 1); once all have bet, state 2 [1] deals. A take (34 kind 8) answers state 8 with the card
     * (100 to the others); a stand (34 kind 16) goes out as state 16. Once all stand, the dealer's turn: state 2
     * [2, count, its cards], it takes below 16 points (state 8), then each player's result (state 32: int amount
     * won, byte 1 won / 0 lost, byte 1, byte 1, byte count, the cards) and the end as in Ba Cay (data: byte points,
     * 1 over 21; byte count, the cards). Points: A 1 or 11, 10 to K 10, the rest as is; over 21 counts 0.
     */
    static final class XiDach extends BaCay {
        XiDach() {
            super(5, 2);
        }

        @Override
        byte[] avatarData(GameServer.Table table, int id, int receiver) throws IOException {
            Round round = round(table);
            byte[] hand = round.cards.get(id);
            Payload out = new Payload().i(round.bets.get(id)).b(id == OPPONENT ? 1 : 0).b(0).b(0).b(hand.length);
            return shown(out, hand, id == receiver).bytes();
        }

        @Override
        int[] deck() {
            return fullDeck();
        }

        @Override
        void turn(TableReplies tables, Session session, GameServer.Table table, int kind, byte[] data, int time)
                throws IOException {
            Round round = round(table);
            int id = session.account.id;
            if (kind == 8 && round.dealt) {
                byte card = take(round, id);
                session.reply(4121, data(new Payload().i(id).i(8), new byte[] {card}).i(time).bytes());
                for (Session other : others(table, session)) {
                    other.push(4121, data(new Payload().i(id).i(8), new byte[] {100}).i(time).bytes());
                }
            } else if (kind == 16 && round.dealt) {
                round.turned.add(id);
                tables.turnToAll(table, session, id, 16, new byte[0], time);
                if (round.allIn(round.turned)) {
                    byte[] dealer = round.cards.get(OPPONENT);
                    byte[] shown = new Payload().b(2).b(dealer.length).raw(dealer).bytes();
                    tables.turnToAll(table, null, OPPONENT, 2, shown, 0);
                    while (total(round.cards.get(OPPONENT)) < 16 && round.cards.get(OPPONENT).length < 5) {
                        tables.turnToAll(table, null, OPPONENT, 8, new byte[] {take(round, OPPONENT)}, 0);
                    }
                    end(tables, table);
                }
            } else {
                super.turn(tables, session, table, kind, data, time);
            }
        }

        /** Once all have bet: state 2 [1] deals the cards sent at the start. */
        @Override
        void deal(TableReplies tables, GameServer.Table table) throws IOException {
            tables.turnToAll(table, null, OPPONENT, 2, new byte[] {1}, 0);
        }

        @Override
        int points(byte[] hand) {
            return total(hand) > 21 ? 0 : total(hand);
        }

        @Override
        byte[] endData(byte[] hand) throws IOException {
            return new Payload().b(total(hand) > 21 ? 1 : total(hand)).b(hand.length).raw(hand).bytes();
        }

        @Override
        void result(TableReplies tables, GameServer.Table table, int id, long amount) throws IOException {
            byte[] hand = round(table).cards.get(id);
            tables.turnToAll(table, null, id, 32, new Payload().i((int) amount).b(amount > 0 ? 1 : 0).b(1).b(1)
                    .b(hand.length).raw(hand).bytes(), 0);
        }

        /** The next card of the deck, added to the seat's hand. */
        static byte take(Round round, int id) {
            byte[] hand = Arrays.copyOf(round.cards.get(id), round.cards.get(id).length + 1);
            hand[hand.length - 1] = round.deck.remove(0);
            round.cards.put(id, hand);
            return hand[hand.length - 1];
        }

        static int total(byte[] hand) {
            int sum = 0;
            boolean ace = false;
            for (byte code : hand) {
                int rank = code / 4;
                sum += rank < 7 ? rank + 3 : rank < 11 ? 10 : rank == 11 ? 1 : 2;
                ace |= rank == 11;
            }
            return ace && sum + 10 <= 21 ? sum + 10 : sum;
        }
    }
}
