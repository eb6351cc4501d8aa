// Part of the game-server stand-in (not the real server): the social pages, groups, chat and profile area's answers.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small social network kept in memory: the stand-in's own people (ids from 3001) and every account that
 * logs in, each with friends, friend requests, contacts, a message box, a wall, albums and notifications;
 * groups with members and posts; a news list. A logged-in account gets a few of each on first use. The
 * stand-in's people answer at once: a private chat line or a message to them is answered, a friend request
 * to them is accepted. Lists are cut in pages of {@link #PAGE}.
 */
public class SocialReplies implements Replies {
    static final int PAGE = 4;
    static final String CODES = ",18,26,27,28,30,31,40,52,55,58,61,62,64,65,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,"
            + "101,103,104,114,115,117,118,119,120,121,132,761,762,";

    static class Person {
        final int id;
        final String name;
        final List<Integer> friends = new ArrayList<Integer>();
        final List<Integer> requests = new ArrayList<Integer>();
        final List<Integer> contacts = new ArrayList<Integer>();
        final List<Message> inbox = new ArrayList<Message>();
        final List<Post> wall = new ArrayList<Post>();
        final List<Album> albums = new ArrayList<Album>();
        final List<Note> notes = new ArrayList<Note>();
        byte[] permissions = new byte[8];

        Person(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A wall post, a comment or a group post. */
    static class Post {
        final int id;
        final int authorId;
        final String text;
        int likes;

        Post(int id, int authorId, String text) {
            this.id = id;
            this.authorId = authorId;
            this.text = text;
        }
    }

    static class Message {
        final int id;
        final int fromId;
        final String subject;
        final String body;
        boolean read;

        Message(int id, int fromId, String subject, String body, boolean read) {
            this.id = id;
            this.fromId = fromId;
            this.subject = subject;
            this.body = body;
            this.read = read;
        }
    }

    static class Album {
        final int id;
        String title;
        final List<Integer> photos = new ArrayList<Integer>();

        Album(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    static class Note {
        final String text;
        final int objectId;
        final int type;
        final int nodeType;
        final int authorId;
        boolean read;

        Note(String text, int objectId, int type, int nodeType, int authorId) {
            this.text = text;
            this.objectId = objectId;
            this.type = type;
            this.nodeType = nodeType;
            this.authorId = authorId;
        }
    }

    static class Group {
        final int id;
        final int ownerId;
        String name;
        String slogan;
        String shortName;
        byte type;
        final List<Integer> members = new ArrayList<Integer>();
        final List<Post> posts = new ArrayList<Post>();

        Group(int id, int ownerId, String name, String slogan, String shortName) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
            this.slogan = slogan;
            this.shortName = shortName;
            members.add(ownerId);
        }
    }

    public final Map<Integer, Person> people = new LinkedHashMap<Integer, Person>();
    /** The comments of each commented object (a post, a photo, an album), newest first. */
    final Map<Integer, List<Post>> comments = new LinkedHashMap<Integer, List<Post>>();
    public final List<Group> groups = new ArrayList<Group>();
    /** The rights (4162) a logged-in account gets: photos (1), transfers (2), albums (4), groups (0x4000). */
    public int rights = 0x4007;
    private final List<Session> told = new ArrayList<Session>();
    final List<Object[]> news = new ArrayList<Object[]>();
    private int nextId = 7001;

    public SocialReplies() {
        String[] names = {"Lan", "Minh", "Hoa", "Tuan", "Mai", "Nam", "Binh"};
        for (int i = 0; i < names.length; i++) {
            Person person = new Person(3001 + i, names[i]);
            person.wall.add(new Post(nextId++, person.id, "Xin chao, " + names[i] + " day"));
            Album album = new Album(nextId++, "Album " + names[i]);
            album.photos.add(nextId++);
            album.photos.add(nextId++);
            person.albums.add(album);
            people.put(person.id, person);
        }
        String[][] seeds = {{"Hoi Bai Vui", "Choi bai cung nhau moi toi", "HBV"},
            {"Cau Lac Bo Co", "Co tuong va co up", "CLB"}, {"Ban Tre", "Nhom cua cac ban tre", "BT"}};
        for (int i = 0; i < seeds.length; i++) {
            Group group = new Group(501 + i, 3001 + i, seeds[i][0], seeds[i][1], seeds[i][2]);
            group.members.add(3004 + i);
            group.members.add(3007 - i);
            group.posts.add(new Post(nextId++, 3001 + i, "Chao mung den " + seeds[i][0]));
            group.posts.add(new Post(nextId++, 3005, "Toi nay choi khong?"));
            groups.add(group);
        }
        news.add(new Object[] {nextId++, (byte) 1, "Su kien thang nay", "Nhan qua moi ngay"});
        news.add(new Object[] {nextId++, (byte) 0, "Phien ban moi", "Them tro choi moi"});
        news.add(new Object[] {nextId++, (byte) 0, "Bao tri", "Bao tri luc 2 gio sang"});
    }

    /** The person of an id, made on first use; an account that logs in gets friends, messages and so on. */
    Person person(Session session, int id) {
        Person person = people.get(id);
        if (person == null) {
            String name = "user" + id;
            for (GameServer.Account account : session.server.accounts.values()) {
                if (account.id == id) {
                    name = account.name;
                }
            }
            person = new Person(id, name);
            people.put(id, person);
            for (int friend = 3001; friend <= 3005; friend++) {
                person.friends.add(friend);
                people.get(friend).friends.add(id);
            }
            person.requests.add(3006);
            person.requests.add(3007);
            person.contacts.add(3001);
            person.contacts.add(3002);
            person.inbox.add(new Message(nextId++, 3001, "Chao ban", "Toi nay choi bai nhe", false));
            person.inbox.add(new Message(nextId++, 3002, "Hen gap", "Hen gap o phong 2", false));
            person.inbox.add(new Message(nextId++, 3003, "Cam on", "Cam on ban da tang qua", true));
            for (int i = 0; i < 5; i++) {
                Post post = new Post(nextId++, 3001 + i, "Loi chuc so " + (i + 1));
                comments(post.id).add(new Post(nextId++, 3002, "Hay qua"));
                comments(post.id).add(new Post(nextId++, 3003, "Dong y"));
                person.wall.add(post);
            }
            Album album = new Album(nextId++, "Ky niem");
            for (int i = 0; i < 3; i++) {
                album.photos.add(nextId++);
            }
            person.albums.add(album);
            album = new Album(nextId++, "Ban be");
            album.photos.add(nextId++);
            person.albums.add(album);
            Group own = new Group(501 + groups.size(), id, "Nhom cua " + name, "Nhom moi lap", "NM");
            own.members.add(3001);
            groups.add(own);
            person.notes.add(new Note("Lan da xem trang cua ban", 3001, 10, 0, 3001));
            person.notes.add(new Note("Minh da binh luan bai viet", person.wall.get(0).id, 2, 1, id));
            person.notes.add(new Note("Hoa moi ban vao nhom Ban Tre", 503, 11, 0, 3003));
            person.notes.add(new Note("Tuan thich bai viet cua ban", person.wall.get(1).id, 3, 1, id));
            person.notes.add(new Note("Mai viet trong nhom Hoi Bai Vui", 501, 12, 15, 3005));
        }
        return person;
    }

    Person me(Session session) {
        return person(session, session.account == null ? 0 : session.account.id);
    }

    @Override
    public boolean handle(Session session, int type, DataInputStream in) throws IOException {
        if (CODES.indexOf("," + type + ",") < 0) {
            return false;
        }
        if (session.account != null && !told.contains(session)) {
            told.add(session);
            session.push(4162, new Payload().i(rights).bytes());
        }
        switch (type) {
            case 70: {
                Person me = person(session, in.readInt());
                session.reply(4147, new Payload().s(unread(me.inbox)).s(me.requests.size()).s(unreadNotes(me)).bytes());
                return true;
            }
            case 61: {
                int owner = in.readInt();
                int page = in.readInt();
                byte order = in.readByte();
                session.reply(4142, wall(session, owner, page, order));
                return true;
            }
            case 62: {
                int owner = in.readInt();
                int author = in.readInt();
                in.readByte();
                String text = in.readUTF();
                in.skipBytes(in.readInt());
                byte order = in.readByte();
                person(session, owner).wall.add(0, new Post(nextId++, author, text));
                session.reply(4142, wall(session, owner, 0, order));
                return true;
            }
            case 64: {
                int objectId = in.readInt();
                int page = in.readInt();
                session.reply(4144, comments(session, objectId, page, in.readByte()));
                return true;
            }
            case 65: {
                int objectId = in.readInt();
                int author = in.readInt();
                String text = in.readUTF();
                byte kind = in.readByte();
                comments(objectId).add(0, new Post(nextId++, author, text));
                session.reply(4144, comments(session, objectId, 0, kind));
                return true;
            }
            case 67: {
                int objectId = in.readInt();
                in.readInt();
                int parent = in.readInt();
                byte order = in.readByte();
                int page = in.readInt();
                byte kind = in.readByte();
                Post post = post(objectId);
                if (post != null) {
                    post.likes++;
                }
                if (kind == 1) {
                    session.reply(4142, wall(session, parent, page, order));
                } else if (kind == 6) {
                    session.reply(4144, comments(session, parent, page, (byte) 1));
                } else {
                    session.reply(4118, new byte[0]);
                }
                return true;
            }
            case 68:
                delete(in.readInt(), in.readInt(), in.readByte());
                session.reply(4118, new byte[0]);
                return true;
            case 69: {
                Person person = person(session, in.readInt());
                session.reply(4146, new Payload().i(person.id).utf(person.name).i(person.id).utf("").b(1)
                        .utf(person.wall.isEmpty() ? "" : person.wall.get(0).text).bytes());
                return true;
            }
            case 71: {
                Person owner = person(session, in.readInt());
                int page = in.readInt();
                List<Integer> friends = page(owner.friends, page);
                Payload out = new Payload().i(owner.id).utf(owner.name).i(pages(owner.friends)).i(clamp(owner.friends, page))
                        .s(friends.size());
                for (int id : friends) {
                    Person friend = person(session, id);
                    out.i(id).utf(friend.name).i(id).b(1).b(1).b(0);
                }
                session.reply(4148, out.bytes());
                return true;
            }
            case 72: {
                Person me = person(session, in.readInt());
                Person other = person(session, in.readInt());
                if (other.id > 3000 && other.id < 4000) {
                    befriend(me, other);
                } else if (!other.requests.contains(me.id) && !other.friends.contains(me.id)) {
                    other.requests.add(me.id);
                }
                session.reply(4097, new Payload().b(-1).utf("Da gui loi moi ket ban: " + other.name).bytes());
                return true;
            }
            case 73: {
                Person me = person(session, in.readInt());
                session.reply(4149, requests(session, me, in.readInt()));
                return true;
            }
            case 74:
            case 75: {
                Person me = person(session, in.readInt());
                Integer from = in.readInt();
                if (me.requests.remove(from) && type == 74) {
                    befriend(me, person(session, from));
                }
                session.reply(4149, requests(session, me, 0));
                return true;
            }
            case 76: {
                Person me = person(session, in.readInt());
                Person other = person(session, in.readInt());
                me.friends.remove((Integer) other.id);
                other.friends.remove((Integer) me.id);
                session.reply(4118, new byte[0]);
                return true;
            }
            case 77: {
                int owner = in.readInt();
                int albumId = in.readInt();
                Album album = album(albumId);
                if (album == null) {
                    session.reply(4097, new Payload().b(-1).utf("Album " + albumId + "?").bytes());
                } else {
                    session.reply(4150, album(owner(album), album));
                }
                return true;
            }
            case 78: {
                Album album = album(in.readInt());
                in.skipBytes(in.readInt());
                album.photos.add(nextId++);
                session.reply(4150, album(owner(album), album));
                return true;
            }
            case 79: {
                int owner = in.readInt();
                int page = in.readInt();
                String keyword = in.readUTF().trim();
                List<Album> albums = new ArrayList<Album>();
                for (Person person : owner == -2 ? new ArrayList<Person>(people.values())
                        : java.util.Collections.singletonList(person(session, owner))) {
                    for (Album album : person.albums) {
                        if (album.title.toLowerCase().contains(keyword.toLowerCase())) {
                            albums.add(album);
                        }
                    }
                }
                Payload out = new Payload().i(owner).i(pages(albums)).i(clamp(albums, page));
                List<Album> shown = page(albums, page);
                out.s(shown.size());
                for (Album album : shown) {
                    out.i(album.id).utf(album.title).s(album.photos.size())
                            .i(album.photos.isEmpty() ? -1 : album.photos.get(0)).b(0);
                }
                session.reply(4151, out.bytes());
                return true;
            }
            case 80: {
                Person me = me(session);
                Album album = new Album(nextId++, in.readUTF());
                me.albums.add(album);
                session.reply(4150, album(me.id, album));
                return true;
            }
            case 81: {
                Album album = album(in.readInt());
                album.title = in.readUTF();
                session.reply(4118, new byte[0]);
                return true;
            }
            case 82: {
                Person me = person(session, in.readInt());
                int page = in.readInt();
                List<Message> shown = page(me.inbox, page);
                Payload out = new Payload().s(unread(me.inbox)).i(pages(me.inbox)).i(clamp(me.inbox, page)).b(me.permissions[4])
                        .s(shown.size());
                for (Message message : shown) {
                    out.i(message.id).i(message.fromId).utf(person(session, message.fromId).name).utf(message.subject)
                            .i(message.fromId).utf("10:00").b(message.read ? 1 : 0);
                }
                session.reply(4152, out.bytes());
                return true;
            }
            case 83: {
                int id = in.readInt();
                for (Message message : me(session).inbox) {
                    if (message.id == id) {
                        message.read = true;
                        session.reply(4153, new Payload().i(id).utf(person(session, message.fromId).name)
                                .utf(message.subject).utf(message.body).bytes());
                        return true;
                    }
                }
                session.reply(4118, new byte[0]);
                return true;
            }
            case 84:
            case 121: {
                int to = in.readInt();
                String subject = in.readUTF();
                String body = in.readUTF();
                Person me = me(session);
                List<Integer> receivers = new ArrayList<Integer>();
                if (type == 84) {
                    receivers.add(to);
                } else if (group(to) != null) {
                    receivers.addAll(group(to).members);
                }
                for (int id : receivers) {
                    Person receiver = person(session, id);
                    receiver.inbox.add(0, new Message(nextId++, me.id, subject, body, false));
                    if (type == 84 && id > 3000 && id < 4000) {
                        me.inbox.add(0, new Message(nextId++, id, "Re: " + subject, "Da nhan: " + body, false));
                    }
                }
                session.reply(4118, new byte[0]);
                return true;
            }
            case 101: {
                in.readInt();
                byte value = in.readByte();
                me(session).permissions[in.readByte() & 7] = value;
                session.reply(4118, new byte[0]);
                return true;
            }
            case 103: {
                Person me = person(session, in.readInt());
                int page = in.readInt();
                List<Note> shown = page(me.notes, page);
                Payload out = new Payload().s(unreadNotes(me)).i(pages(me.notes)).i(clamp(me.notes, page)).s(shown.size());
                for (Note note : shown) {
                    out.utf(note.text).i(note.objectId).b(note.type).b(note.nodeType).i(note.authorId).b(note.read ? 1 : 0)
                            .utf(note.read ? "" : "moi");
                }
                session.reply(4164, out.bytes());
                return true;
            }
            case 104: {
                int objectId = in.readInt();
                byte status = in.readByte();
                byte kind = in.readByte();
                Person me = me(session);
                for (Note note : new ArrayList<Note>(me.notes)) {
                    if (note.objectId == objectId && note.type == kind) {
                        note.read = true;
                        if (status == 1) {
                            me.notes.remove(note);
                        }
                    }
                }
                session.reply(4118, new byte[0]);
                return true;
            }
            case 132:
                session.reply(4176, news(in.readInt(), in.readInt(), in.readByte(), in.readUTF()));
                return true;
            case 27: {
                int page = in.readInt();
                session.reply(28712, players(session, me(session).contacts, page, true));
                return true;
            }
            case 55:
                // The free players to invite: the player's friends (a page of them).
                session.reply(28712, players(session, me(session).friends, 0, true));
                return true;
            case 28: {
                String name = in.readUTF().toLowerCase();
                List<Integer> found = new ArrayList<Integer>();
                for (Person person : people.values()) {
                    if (person.name.toLowerCase().contains(name)) {
                        found.add(person.id);
                    }
                }
                session.reply(28712, players(session, found, 0, false));
                return true;
            }
            case 30:
            case 31: {
                Integer id = in.readInt();
                List<Integer> contacts = me(session).contacts;
                contacts.remove(id);
                if (type == 30) {
                    contacts.add(id);
                }
                session.reply(4118, new byte[0]);
                return true;
            }
            case 114: {
                Group group = group(in.readInt());
                session.reply(4165, new Payload().i(group.id).utf(group.name).utf(group.slogan).i(200).b(group.type)
                        .utf(group.shortName).bytes());
                return true;
            }
            case 115: {
                int page = in.readInt();
                byte sort = in.readByte();
                byte direction = in.readByte();
                byte mode = in.readByte();
                session.reply(4166, groups(session, page, sort, direction, mode, in.readUTF()));
                return true;
            }
            case 117: {
                int userId = in.readInt();
                Group group = group(in.readInt());
                byte action = in.readByte();
                if (group != null && (action == 0 || action == 7) && !group.members.contains(userId)) {
                    group.members.add(userId);
                } else if (group != null && (action == 1 || action == 5)) {
                    group.members.remove((Integer) userId);
                }
                session.reply(4118, new byte[0]);
                return true;
            }
            case 118: {
                Group group = group(in.readInt());
                int page = in.readInt();
                session.reply(4168, postsOf(session, group, page, group.members.contains(me(session).id)));
                return true;
            }
            case 119: {
                Group group = group(in.readInt());
                group.posts.add(0, new Post(nextId++, me(session).id, in.readUTF()));
                session.reply(4168, postsOf(session, group, 0, true));
                return true;
            }
            case 120: {
                Group group = group(in.readInt());
                int page = in.readInt();
                byte mode = in.readByte();
                List<Integer> shown = page(group.members, page);
                Payload out = new Payload().i(group.ownerId).i(group.id).utf(group.name).b(1).b(1).b(mode)
                        .i(pages(group.members)).i(clamp(group.members, page)).s(shown.size());
                for (int id : shown) {
                    out.i(id).utf(person(session, id).name).i(id).b(id == group.ownerId ? 5 : 1).i(10 * id % 97)
                            .b(id < 4000 ? 1 : 0).b(0);
                }
                session.reply(4169, out.bytes());
                return true;
            }
            case 26: {
                int to = in.readInt();
                String text = in.readUTF();
                Person me = me(session);
                boolean relayed = false;
                for (Session other : new ArrayList<Session>(session.server.sessions)) {
                    if (other.account != null && other.account.id == to) {
                        other.push(4116, new Payload().i(me.id).utf(me.name).utf(text).bytes());
                        relayed = true;
                    }
                }
                session.reply(4118, new byte[0]);
                if (!relayed) {
                    Person other = person(session, to);
                    session.push(4116, new Payload().i(other.id).utf(other.name).utf("Da nhan: " + text).bytes());
                }
                return true;
            }
            case 18:
                profile(session, in.readInt());
                return true;
            case 761:
                session.reply(8192, new Payload().utf("Ma xac nhan da gui den " + in.readUTF()).bytes());
                return true;
            case 762:
                session.reply(8193, new Payload().utf(in.readUTF().equals("123456") ? "Kich hoat thanh cong" : "Ma khong dung").bytes());
                return true;
            case 58: {
                int to = in.readInt();
                int amount = in.readInt();
                GameServer.Account me = session.account;
                if (amount > me.chips) {
                    session.reply(4097, new Payload().b(-1).utf("Khong du tien").bytes());
                    return true;
                }
                me.chips -= amount;
                for (GameServer.Account account : session.server.accounts.values()) {
                    if (account.id == to) {
                        account.chips += amount;
                    }
                }
                session.reply(28678, new Payload().l(me.chips).bytes());
                session.push(4097, new Payload().b(-1).utf("Da chuyen " + amount + " cho " + person(session, to).name).bytes());
                return true;
            }
            case 40: {
                String phone = in.readUTF();
                session.reply(4127, new Payload().utf(phone).utf("Choi bai cung toi: http://127.0.0.1/moi?u=" + me(session).id)
                        .utf("Gui loi moi den " + phone + "?").bytes());
                return true;
            }
            case 52:
                session.reply(4126, new Payload().utf("Co phien ban moi").utf(System.getProperty("game.http.base", "") + "client.apk")
                        .b(0).bytes());
                return true;
            default:
                return false;
        }
    }

    static int pages(List<?> list) {
        return (list.size() + PAGE - 1) / PAGE;
    }

    static int clamp(List<?> list, int page) {
        return Math.max(0, Math.min(page, pages(list) - 1));
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = clamp(list, page) * PAGE;
        return new ArrayList<T>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size())));
    }

    private static int unread(List<Message> inbox) {
        int n = 0;
        for (Message message : inbox) {
            n += message.read ? 0 : 1;
        }
        return n;
    }

    private static int unreadNotes(Person person) {
        int n = 0;
        for (Note note : person.notes) {
            n += note.read ? 0 : 1;
        }
        return n;
    }

    private void befriend(Person a, Person b) {
        if (!a.friends.contains(b.id)) {
            a.friends.add(b.id);
            b.friends.add(a.id);
        }
    }

    private Post post(int id) {
        for (Person person : people.values()) {
            for (Post post : person.wall) {
                if (post.id == id) {
                    return post;
                }
            }
        }
        for (List<Post> list : comments.values()) {
            for (Post comment : list) {
                if (comment.id == id) {
                    return comment;
                }
            }
        }
        for (Group group : groups) {
            for (Post post : group.posts) {
                if (post.id == id) {
                    return post;
                }
            }
        }
        return null;
    }

    private Album album(int id) {
        for (Person person : people.values()) {
            for (Album album : person.albums) {
                if (album.id == id) {
                    return album;
                }
            }
        }
        return null;
    }

    private int owner(Album album) {
        for (Person person : people.values()) {
            if (person.albums.contains(album)) {
                return person.id;
            }
        }
        return 0;
    }

    private Group group(int id) {
        for (Group group : groups) {
            if (group.id == id) {
                return group;
            }
        }
        return null;
    }

    /** Removes a feed (1), photo (2), message (4), album (5), comment (6) or group post (15). */
    private void delete(int objectId, int parent, byte kind) {
        for (Person person : people.values()) {
            for (Post post : new ArrayList<Post>(person.wall)) {
                if (kind == 1 && post.id == objectId) {
                    person.wall.remove(post);
                }
            }
            for (Message message : new ArrayList<Message>(person.inbox)) {
                if (kind == 4 && message.id == objectId) {
                    person.inbox.remove(message);
                }
            }
            for (Album album : new ArrayList<Album>(person.albums)) {
                if (kind == 5 && album.id == objectId) {
                    person.albums.remove(album);
                }
                if (kind == 2) {
                    album.photos.remove((Integer) objectId);
                }
            }
        }
        for (Group group : groups) {
            for (Post post : new ArrayList<Post>(group.posts)) {
                if (kind == 15 && post.id == objectId) {
                    group.posts.remove(post);
                }
            }
        }
        for (List<Post> list : comments.values()) {
            for (Post comment : new ArrayList<Post>(list)) {
                if (kind == 6 && comment.id == objectId) {
                    list.remove(comment);
                }
            }
        }
    }

    List<Post> comments(int objectId) {
        List<Post> list = comments.get(objectId);
        if (list == null) {
            list = new ArrayList<Post>();
            comments.put(objectId, list);
        }
        return list;
    }

    private byte[] wall(Session session, int ownerId, int page, byte order) throws IOException {
        Person owner = person(session, ownerId);
        List<Post> posts = new ArrayList<Post>(owner.wall);
        if (order == 0) {
            java.util.Collections.reverse(posts);
        }
        List<Post> shown = page(posts, page);
        Payload out = new Payload().i(owner.id).utf(owner.name + " ").i(pages(posts)).i(clamp(posts, page)).b(order)
                .b(owner.permissions[3]).b(owner.permissions[2]).s(shown.size());
        for (Post post : shown) {
            out.i(post.id).i(post.authorId).i(owner.id).utf(person(session, post.authorId).name).utf(post.text).i(-1)
                    .s(comments(post.id).size()).s(post.likes).i(post.authorId).utf("10:00").i(-1)
                    .b(owner.friends.contains(post.authorId) ? 1 : 0);
        }
        return out.bytes();
    }

    private byte[] comments(Session session, int objectId, int page, byte kind) throws IOException {
        List<Post> list = comments(objectId);
        List<Post> shown = page(list, page);
        Payload out = new Payload().i(objectId).i(pages(list)).i(clamp(list, page)).b(kind).s(shown.size());
        for (Post comment : shown) {
            out.i(comment.id).i(comment.authorId).utf(person(session, comment.authorId).name).utf(comment.text)
                    .i(comment.likes).i(comment.authorId).b(me(session).friends.contains(comment.authorId) ? 1 : 0);
        }
        return out.bytes();
    }

    private byte[] requests(Session session, Person me, int page) throws IOException {
        List<Integer> shown = page(me.requests, page);
        Payload out = new Payload().i(pages(me.requests)).i(clamp(me.requests, page)).s(shown.size());
        for (int id : shown) {
            out.i(id).i(id).utf(person(session, id).name).i(id);
        }
        return out.bytes();
    }

    private byte[] album(int ownerId, Album album) throws IOException {
        Payload out = new Payload().i(ownerId).i(album.id).utf(album.title).s(album.photos.size());
        for (int photo : album.photos) {
            out.i(photo);
        }
        return out.bytes();
    }

    private byte[] groups(Session session, int page, byte sort, byte direction, byte mode, String keyword) throws IOException {
        int me = me(session).id;
        List<Group> listed = new ArrayList<Group>();
        for (Group group : groups) {
            boolean mine = group.members.contains(me);
            if ((mode == 0 && group.name.toLowerCase().contains(keyword.trim().toLowerCase())) || mode == 1
                    || (mode == 2 && mine)) {
                listed.add(group);
            }
        }
        List<Group> shown = page(listed, page);
        Payload out = new Payload().b(sort).b(direction).b(mode).i(pages(listed)).i(clamp(listed, page)).s(shown.size());
        for (Group group : shown) {
            out.i(group.id).utf(group.name).utf(group.slogan).i(group.ownerId).i(group.ownerId).i(1).i(0).b(0)
                    .utf(group.shortName).utf(person(session, group.ownerId).name).b(group.members.contains(me) ? 1 : 0)
                    .i(group.members.size()).i(100000).i(2500 * group.members.size()).s(1).s(5).i(0);
        }
        return out.bytes();
    }

    /** A page of a group's posts (4168) and whether the asker is a member. */
    private byte[] postsOf(Session session, Group group, int page, boolean member) throws IOException {
        List<Post> shown = page(group.posts, page);
        Payload out = new Payload().i(group.id).utf(group.name).i(group.ownerId).i(pages(group.posts))
                .i(clamp(group.posts, page)).b(member ? 1 : 0).s(shown.size());
        for (Post post : shown) {
            out.i(post.id).i(post.authorId).utf(person(session, post.authorId).name).utf(post.text)
                    .s(comments(post.id).size()).s(post.likes).i(post.authorId).utf("10:00");
        }
        return out.bytes();
    }

    /** The news list (screen -1, -3 or -4) or, for an item's id, that item's own sub-list. */
    private byte[] news(int screen, int page, byte type, String keyword) throws IOException {
        List<Object[]> items = new ArrayList<Object[]>();
        String title = "Tin tuc";
        if (screen < 0) {
            for (Object[] item : news) {
                if (((String) item[2]).toLowerCase().contains(keyword.trim().toLowerCase())) {
                    items.add(item);
                }
            }
        } else {
            title = "Su kien";
            items.add(new Object[] {screen + 100, (byte) 0, "Qua ngay 1", "100.000 xu"});
            items.add(new Object[] {screen + 101, (byte) 0, "Qua ngay 2", "200.000 xu"});
        }
        List<Object[]> shown = page(items, page);
        Payload out = new Payload().i(screen).i(pages(items)).i(clamp(items, page)).b(keyword.trim().isEmpty() ? 0 : 1)
                .utf("").utf(title).i(0).i(0).b(0).b(0).s(shown.size());
        for (Object[] item : shown) {
            out.i((Integer) item[0]).b(0).i(-1).utf((String) item[2]).utf((String) item[3]).i(0).b((Byte) item[1]);
        }
        return out.bytes();
    }

    private byte[] players(Session session, List<Integer> ids, int page, boolean online) throws IOException {
        List<Integer> shown = page(ids, page);
        Payload out = new Payload().i(clamp(ids, page)).b(online ? 1 : 0).s(shown.size());
        for (int id : shown) {
            Person person = person(session, id);
            out.i(id).utf(person.name).b(1).b(1).b(0).l(50000L + id).i(id).utf(person.name).b(7).b(0);
        }
        return out.bytes();
    }

    /** 18: the profile in three replies (4110 data, 4111 the rank of each game played, 4119 the end). */
    private void profile(Session session, int id) throws IOException {
        Person person = person(session, id);
        long balance = 0;
        for (GameServer.Account account : session.server.accounts.values()) {
            if (account.id == id) {
                balance = account.chips;
            }
        }
        session.reply(4110, new Payload().i(id).utf(person.name).utf("Gioi thieu").i(-1).i(id).i(7).i(20).i(84)
                .i((int) balance).i(12).utf("").i(id).i(30).i(person.wall.size()).utf("0901234567").utf("Vui ve")
                .utf("").utf("").i(15).i(9).i(person.friends.size()).i(11).l(balance).bytes());
        session.reply(4111, new Payload().s(2).i(7).i(0).i(15).b(1).i(10).i(0).i(9).b(0).bytes());
        session.reply(4119, new byte[0]);
    }
}
