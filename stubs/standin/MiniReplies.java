// Part of the game-server stand-in (not the real server): the mini games (Tai Xiu, lucky wheel, time treasure, coffer) area's answers.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Tai Xiu: one session at a time. A bet closes the session at once (three dice rolled, the result
 * pushed); the next bet opens a new session. Side 1 is xiu (sum 3-10), side 2 is tai (sum 11-18).
 */
public class MiniReplies implements Replies {
    static final int XIU = 1;
    static final int TAI = 2;
    static final int[] CHIPS = {100, 500, 1000, 2000, 5000, 10000, 20000, 50000};

    public int current = 1000;
    boolean rolled;
    /** The last roll and, newest first, every session's side and dice sum. */
    public int[] dice;
    public final List<int[]> results = new ArrayList<int[]>();
    /** This session's bets: account id -> {xiu, tai}. Other players' bets are a fixed crowd. */
    final Map<Integer, long[]> bets = new LinkedHashMap<Integer, long[]>();
    final Map<Integer, List<Object[]>> records = new LinkedHashMap<Integer, List<Object[]>>();
    final Map<String, Long> winners = new LinkedHashMap<String, Long>();
    final List<Session> watchers = new ArrayList<Session>();
    final Random random = new Random(7);

    public MiniReplies() {
        Random past = new Random(1);
        for (int i = 0; i < 8; i++) {
            results.add(side(new int[] {1 + past.nextInt(6), 1 + past.nextInt(6), 1 + past.nextInt(6)}));
        }
        winners.put("lucky", 900000L);
        winners.put("dragon", 450000L);
    }

    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        switch (type) {
            case 195:
                if (!watchers.contains(session)) {
                    watchers.add(session);
                }
                session.reply(28694, table(session));
                return true;
            case 196:
                in.readShort();
                bet(session, in.readByte(), in.readInt());
                return true;
            case 197:
                in.readShort();
                history(session, in.readInt());
                return true;
            case 198: {
                List<Map.Entry<String, Long>> top = new ArrayList<Map.Entry<String, Long>>(winners.entrySet());
                top.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                Payload body = new Payload().s(top.size());
                for (int i = 0; i < top.size(); i++) {
                    body.i(i + 1).utf(top.get(i).getKey()).l(top.get(i).getValue()).l(top.get(i).getValue());
                }
                session.reply(28697, body.bytes());
                return true;
            }
            case 199: {
                Payload body = new Payload().s(Math.min(60, results.size()));
                for (int i = 0; i < results.size() && i < 60; i++) {
                    body.b(results.get(i)[0]).b(results.get(i)[1]);
                }
                session.reply(28698, body.bytes());
                return true;
            }
            case 200:
                session.reply(28699, new Payload().utf("Xiu: 3-10, Tai: 11-18. A win pays twice the bet.").bytes());
                return true;
            case 201:
                watchers.remove(session);
                session.reply(4118, new byte[0]);
                return true;
            case 2052:
                if (session.account != null) {
                    session.account.chips += 500;
                }
                session.reply(28679, new Payload().i(500).i(1000).i(300).bytes());
                return true;
            default:
                return false;
        }
    }

    /** {side, sum} of three dice. */
    static int[] side(int[] dice) {
        int sum = dice[0] + dice[1] + dice[2];
        return new int[] {sum >= 11 ? TAI : XIU, sum};
    }

    private long[] mine(Session session) {
        long[] mine = session.account == null ? null : bets.get(session.account.id);
        return mine == null ? new long[2] : mine;
    }

    private byte[] table(Session session) throws IOException {
        long[] mine = mine(session);
        Payload body = new Payload().i(current).b(rolled ? 5 : 1).l(55);
        totals(body, mine);
        int n = Math.min(21, results.size());
        body.b(n);
        for (int i = 0; i < n; i++) {
            body.b(results.get(i)[0]);
        }
        body.b(CHIPS.length);
        for (int chip : CHIPS) {
            body.i(chip);
        }
        return body.bytes();
    }

    /** xiuPlayers, xiuTotal, xiuMine, taiPlayers, taiTotal, taiMine: the crowd plus this session's bets. */
    private void totals(Payload body, long[] mine) throws IOException {
        int[] players = {3, 4};
        long[] totals = {150000, 210000};
        for (long[] bet : bets.values()) {
            for (int s = 0; s < 2; s++) {
                players[s] += bet[s] > 0 ? 1 : 0;
                totals[s] += bet[s];
            }
        }
        body.i(players[0]).l(totals[0]).l(mine[0]).i(players[1]).l(totals[1]).l(mine[1]);
    }

    private void bet(Session session, int side, int amount) throws IOException {
        GameServer.Account account = session.account;
        String refused = side != XIU && side != TAI ? "Choose Tai or Xiu first."
                : amount <= 0 ? "Choose an amount to bet."
                : account == null || amount > account.chips ? "Not enough chips for this bet." : null;
        if (refused != null) {
            session.reply(28704, new Payload().utf(refused).bytes());
            return;
        }
        if (rolled) {
            rolled = false;
            current++;
            bets.clear();
            state(7, 10);
            state(9, 0);
            state(1, 55);
        }
        long[] mine = bets.get(account.id);
        if (mine == null) {
            mine = new long[2];
            bets.put(account.id, mine);
        }
        mine[side - 1] += amount;
        account.chips -= amount;
        Payload body = new Payload().i(current);
        totals(body, mine);
        session.reply(28695, body.bytes());
        roll(session.server);
    }

    private void state(int status, int seconds) throws IOException {
        pushAll(28703, new Payload().s(seconds).i(current).b(status).l(seconds).bytes());
    }

    private void pushAll(int type, byte[] body) {
        for (Session watcher : new ArrayList<Session>(watchers)) {
            try {
                watcher.push(type, body);
            } catch (IOException closed) {
                watchers.remove(watcher);
            }
        }
    }

    /** Closes the session: rolls, pays the winning side twice its bet, pushes the result. */
    private void roll(GameServer server) throws IOException {
        dice = new int[] {1 + random.nextInt(6), 1 + random.nextInt(6), 1 + random.nextInt(6)};
        int[] result = side(dice);
        results.add(0, result);
        rolled = true;
        state(5, 15);
        byte[] body = new Payload().s(15).b(3).b(dice[0]).b(dice[1]).b(dice[2]).b(result[0])
                .utf(dice[0] + "-" + dice[1] + "-" + dice[2] + " (" + result[1] + ")").bytes();
        pushAll(28701, body);
        byte[] ingame = new Payload().b(5).l(15).b(result[0]).b(3).b(dice[0]).b(dice[1]).b(dice[2]).bytes();
        for (Session player : new ArrayList<Session>(server.sessions)) {
            try {
                if (player.table != null) {
                    player.push(28711, ingame);
                }
            } catch (IOException closed) {
            }
        }
        for (Session watcher : new ArrayList<Session>(watchers)) {
            GameServer.Account account = watcher.account;
            long[] mine = account == null ? null : bets.get(account.id);
            if (mine == null) {
                continue;
            }
            long won = 2 * mine[result[0] - 1];
            account.chips += won;
            winners.merge(account.name, won, Long::sum);
            List<Object[]> list = records.computeIfAbsent(account.id, id -> new ArrayList<Object[]>());
            list.add(0, new Object[] {current, mine[0] > 0 ? "Xiu" : "Tai", result[0] == TAI ? "Tai" : "Xiu",
                    dice[0] + "-" + dice[1] + "-" + dice[2], mine[0] + mine[1], won});
            if (won > 0) {
                watcher.push(28700, new Payload().i(account.id).l(won).utf("+" + won).bytes());
            }
        }
    }

    /**
     * The time treasure's play-time clock (the stand-in has none: the table area or a test calls this): the
     * bonus and its countdown (28673), then the countdown's end, the bonus ready to take (28674).
     */
    public void timeTreasure(Session session) throws IOException {
        session.push(28673, new Payload().i(500).i(60).b(0).bytes());
        session.push(28674, new Payload().i(500).i(2).bytes());
    }

    /** 10 records a page, newest first. */
    private void history(Session session, int page) throws IOException {
        List<Object[]> list = session.account == null ? null : records.get(session.account.id);
        if (list == null) {
            list = new ArrayList<Object[]>();
        }
        int from = Math.max(0, (page - 1) * 10);
        int to = Math.min(list.size(), from + 10);
        Payload body = new Payload().i(Math.max(1, (list.size() + 9) / 10)).s(Math.max(0, to - from));
        for (int i = from; i < to; i++) {
            Object[] r = list.get(i);
            body.i((Integer) r[0]).utf((String) r[1]).utf((String) r[2]).utf((String) r[3]).l((Long) r[4]).l(0)
                    .l((Long) r[5]);
        }
        session.reply(28696, body.bytes());
    }
}
