// Part of the game-server stand-in (not the real server): the shop, ranking, rewards and settings area's answers.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopReplies implements Replies {
    static final int PAGE = 5;
    static final String[][] BOTS = {{"an", "300000"}, {"binh", "250000"}, {"cuong", "180000"}, {"dung", "120000"},
            {"giang", "90000"}, {"hoa", "40000"}};
    static final int[] PRIZES = {4, 0, 7};

    /** Daily tasks: id, state (0 open, 1 to claim, 2 claimed), title. */
    final List<Object[]> tasks = new ArrayList<Object[]>();
    /** Gift codes bought: type, code, amount. */
    final List<Object[]> giftCodes = new ArrayList<Object[]>();
    final Map<Integer, Integer> tickets = new HashMap<Integer, Integer>();
    /** What the card and SMS top-ups, the question answers and the settings carried. */
    public final List<String> received = new ArrayList<String>();
    int rolls;

    public ShopReplies() {
        tasks.add(new Object[] {1, 1, "Play 3 rounds"});
        tasks.add(new Object[] {2, 0, "Win a round"});
        tasks.add(new Object[] {3, 2, "Log in"});
        giftCodes.add(new Object[] {1, "GC-0001", 10000});
    }

    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        switch (type) {
            case 5:
                session.reply(4102, shop());
                session.push(11785, new Payload().s(2).i(1).utf("xu.100k").utf("100.000 xu").utf("").i(99).i(100000)
                        .i(2).utf("xu.250k").utf("250.000 xu").utf("").i(199).i(250000).bytes());
                return true;
            case 106:
                in.readByte();
                session.reply(4097, new Payload().b(-1).utf("{Card " + in.readShort() + ": serial and pin as printed}").bytes());
                return true;
            case 102:
                received.add("sms " + in.readUTF() + "|" + in.readUTF() + "|" + in.readUTF());
                session.reply(4118, new byte[0]);
                return true;
            case 112: {
                StringBuilder card = new StringBuilder("card " + in.readShort());
                for (int n = in.readShort(); n > 0; n--) {
                    card.append('|').append(in.readUTF());
                }
                received.add(card.toString());
                session.reply(4118, new byte[0]);
                return true;
            }
            case 190: {
                int rank = in.readInt();
                if (session.account != null) {
                    session.account.chips += rank * 1000L;
                }
                session.reply(4118, new byte[0]);
                return true;
            }
            case 54:
                session.reply(4181, new Payload().s(2).s(1).utf("Ba Cay").s(2).utf("Lieng").raw(players(session, 0, true, 0)).bytes());
                return true;
            case 21: {
                int page = in.readInt();
                boolean online = in.readByte() != 0;
                session.reply(28712, players(session, page, online, in.readShort()));
                return true;
            }
            case 22: {
                int page = in.readInt();
                session.reply(28712, players(session, page, in.readByte() != 0, 0));
                return true;
            }
            case 183:
                session.reply(8197, giftCodeList());
                session.push(28686, new Payload().utf("http://127.0.0.1/giftcode").bytes());
                return true;
            case 184: {
                int kind = in.readByte();
                int amount = in.readInt();
                for (int n = in.readByte(); n > 0; n--) {
                    giftCodes.add(new Object[] {kind, String.format("GC-%04d", giftCodes.size() + 1), amount});
                }
                session.reply(8198, giftCodeHistory(session));
                return true;
            }
            case 185:
                session.reply(8198, giftCodeHistory(session));
                return true;
            case 191:
                session.push(8201, new Payload().utf("Coffer").utf("this week").i(5000000).bytes());
                session.reply(8199, new Payload().utf("Top 3 of the week share the fund").utf("Fund: 5.000.000").i(3).s(2)
                        .i(76).utf("Ruby").utf("x1").i(1000).i(0).b(0).i(78).utf("Gold").utf("x2").i(2000).i(0).b(0).bytes());
                return true;
            case 192: {
                int page = in.readInt();
                Payload history = new Payload().i(page).i(3);
                int first = (page - 1) * 3;
                int count = page >= 1 && page <= 3 ? Math.min(3, 7 - first) : 0;
                history.s(count);
                for (int i = 0; i < count; i++) {
                    history.i(first + i + 1).utf(BOTS[(first + i) % BOTS.length][0]).utf("week " + (first + i + 1))
                            .utf((first + i + 1) * 10000 + "").i(1).i(10).i(first + i + 1);
                }
                session.reply(8200, history.bytes());
                return true;
            }
            case 181:
                session.reply(8195, new Payload().s(3).i(0).utf("task.png").utf("Daily tasks").i(4).utf("wheel.png")
                        .utf("Lucky wheel").i(2).utf("like.png").utf("Like the fan page").bytes());
                return true;
            case 2057:
                session.reply(28681, taskList());
                return true;
            case 2058: {
                int id = in.readInt();
                for (Object[] task : tasks) {
                    if ((Integer) task[0] == id && (Integer) task[1] == 1) {
                        task[1] = 2;
                    }
                }
                session.reply(28681, taskList());
                return true;
            }
            case 32:
                in.readByte();
                received.add("settings " + Integer.toHexString(in.readInt()) + "|" + in.readByte() + "|" + in.readByte());
                session.reply(4118, new byte[0]);
                return true;
            case 128:
                received.add("answer " + in.readInt() + "|" + in.readByte());
                session.reply(4118, new byte[0]);
                return true;
            case 129:
                received.add("choice " + in.readInt() + "|" + in.readByte());
                session.reply(4118, new byte[0]);
                return true;
            case 130:
            case 2050:
                session.reply(type == 130 ? 4174 : 28675, new Payload().i(tickets(session)).bytes());
                return true;
            case 131:
            case 2051: {
                int left = Math.max(0, tickets(session) - 1);
                tickets.put(key(session), left);
                session.reply(type == 131 ? 4175 : 28676, new Payload().i(left).i(PRIZES[rolls++ % PRIZES.length]).bytes());
                return true;
            }
            case 2049:
                tickets.put(key(session), tickets(session) + 1);
                session.reply(28677, new Payload().i(tickets(session)).bytes());
                return true;
            case 135:
                session.reply(4180, new Payload().s(2).i(0).utf("Server 1").utf("127.0.0.1").s(session.server.port())
                        .i(1).utf("Server 2").utf("127.0.0.1").s(session.server.port()).bytes());
                return true;
            default:
                return false;
        }
    }

    /** The lobby flags of 8196: agent tab, buy tab, floating button, hot event, mail button, new badge. */
    public static byte[] controls(int... on) throws IOException {
        Payload body = new Payload();
        for (int flag : on) {
            body.b(flag);
        }
        return body.bytes();
    }

    public static byte[] dailyReward() throws IOException {
        return new Payload().b(2).s(5).i(1000).i(2000).i(3000).i(5000).i(10000).bytes();
    }

    byte[] shop() throws IOException {
        return new Payload()
                .s(2).s(1).utf("VIETTEL").utf("Serial|Pin").utf("0;11|0;13").s(0)
                .s(2).utf("MOBIFONE").utf("Serial|Pin").utf("0;12|0;12").s(0)
                .s(2).i(10).i(10000).utf("8x77 NAP").i(11).i(20000).utf("8x77 NAP2")
                .s(1).i(76).utf("Ruby").utf("x1").i(1000).i(0).b(0)
                .s(2).i(1).i(10).l(0).i(2).i(50).l(0)
                .bytes();
    }

    byte[] giftCodeList() throws IOException {
        return new Payload().utf("Agents").utf("Buy").utf("1,2").utf("10000,20000,50000").i(95).utf("1.0")
                .utf("Codes are paid out by the agents").s(2)
                .i(501).utf("Agent An").utf("Ha Noi").i(100).utf("0901000001").i(0)
                .i(502).utf("Agent Binh").utf("Sai Gon").i(200).utf("0901000002").i(0)
                .bytes();
    }

    byte[] giftCodeHistory(Session session) throws IOException {
        String owner = session.account != null ? session.account.name : "";
        Payload body = new Payload().s(giftCodes.size());
        for (Object[] code : giftCodes) {
            body.i((Integer) code[0]).utf((String) code[1]).utf(owner).i(0).i(1).i((Integer) code[2]).utf("2024-01-01 10:00")
                    .utf("unused");
        }
        return body.bytes();
    }

    byte[] taskList() throws IOException {
        Payload body = new Payload().s(tasks.size());
        for (Object[] task : tasks) {
            body.i((Integer) task[0]).i((Integer) task[1]).utf((String) task[2]).utf("").utf("1.000");
        }
        return body.bytes();
    }

    /** A page of players (28712): the accounts and the fixed ones by chips; a rank kind keeps every other one. */
    byte[] players(Session session, int page, boolean online, int kind) throws IOException {
        List<Object[]> all = new ArrayList<Object[]>();
        for (GameServer.Account account : new ArrayList<GameServer.Account>(session.server.accounts.values())) {
            all.add(new Object[] {account.id, account.name, account.chips});
        }
        for (int i = 0; i < BOTS.length; i++) {
            all.add(new Object[] {900 + i, BOTS[i][0], Long.parseLong(BOTS[i][1])});
        }
        all.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        if (kind > 0) {
            all.removeIf(p -> (Integer) p[0] % 2 != kind % 2);
        }
        Payload body = new Payload().i(page).b(online ? 1 : 0);
        int first = page * PAGE;
        int count = page < 0 || first >= all.size() ? 0 : Math.min(PAGE, all.size() - first);
        body.s(count);
        for (int i = first; i < first + count; i++) {
            Object[] p = all.get(i);
            body.i((Integer) p[0]).utf((String) p[1]).b(i + 1).b(0).b(i + 1).l((Long) p[2]).i(0).utf("").b(0).b(0);
        }
        return body.bytes();
    }

    private int key(Session session) {
        return session.account != null ? session.account.id : 0;
    }

    private int tickets(Session session) {
        Integer left = tickets.get(key(session));
        return left != null ? left : 2;
    }
}
