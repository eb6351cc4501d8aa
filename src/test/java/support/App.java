package support;

import app.game.group.AppDelegate;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.GroupScreen2;
import app.game.group.LobbyScreen;
import app.game.group.LoginLayer;
import app.game.group.NotifyBox2;
import app.game.group.SplashScene;
import app.ui.EditBox;
import app.ui.GridListView;

import java.util.function.BooleanSupplier;

import org.cocos2d.actions.CCScheduler;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;
import standin.HttpStandIn;

/**
 * Starts the client as the host does: the game-server and HTTP stand-ins on loopback, the settings
 * pointed at them, AppDelegate under Robolectric, then the engine ticked through the splash.
 */
public final class App {
    public static GameServer server;
    public static HttpStandIn http;
    public static AppDelegate activity;

    private App() {
    }

    /** Starts the stand-ins and the client and runs the splash to its end (login or auto-login). */
    public static AppDelegate start() throws Exception {
        startHost();
        splash();
        tick(0.5f);
        return activity;
    }

    /** Starts the stand-ins, points the settings at them and starts AppDelegate (the splash shows). */
    public static AppDelegate startHost() throws Exception {
        server = new GameServer();
        server.start(0);
        http = new HttpStandIn();
        http.start();
        System.setProperty("game.server.host", "127.0.0.1");
        System.setProperty("game.server.port", String.valueOf(server.port()));
        System.setProperty("game.http.base", http.base());
        activity = Robolectric.buildActivity(AppDelegate.class).setup().get();
        return activity;
    }

    /**
     * One splash step. The steps are scheduled under a hidden selector name that doesn't resolve,
     * so the run calls the method it stands for.
     */
    public static void splashStep() {
        SplashScene.getInstance().timeHandle(0.2f);
    }

    /** All the splash's steps, to its end. */
    public static void splash() {
        for (int step = 0; step <= 50; step += 10) {
            splashStep();
        }
    }

    /**
     * Advances the engine and the main looper by the given time, in 50 ms steps. A step holds the
     * lock the connection dispatches replies under, so a reply never changes the node tree mid-step.
     */
    public static void tick(float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            synchronized (GameController.receiveLock) {
                CCScheduler.sharedScheduler().tick(0.05f);
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /** The last node of that class on the root layer (popups, notices, menus), or null. */
    public static <T> T shown(Class<T> type) {
        T found = null;
        synchronized (GameController.receiveLock) {
            for (Object child : GameController.rootLayer.getChildren()) {
                if (type.isInstance(child)) {
                    found = type.cast(child);
                }
            }
        }
        return found;
    }

    /** The stand-in sends the account's connection a message no request asked for. */
    public static void push(String account, int type, byte[] body) throws java.io.IOException {
        synchronized (server) {
            server.accounts.get(account).session.push(type, body);
        }
    }

    /** The stand-in's reply area of that class. */
    public static <T> T area(Class<T> type) {
        for (Object area : server.areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        return null;
    }

    /** The last request the shop area recorded (top-ups, settings, answers), or "". */
    public static String received() {
        java.util.List<String> received = area(standin.ShopReplies.class).received;
        return received.isEmpty() ? "" : received.get(received.size() - 1);
    }

    /** Runs a user action as the UI thread would: no reply is handled until it returns. */
    public static void act(Runnable action) {
        synchronized (GameController.receiveLock) {
            action.run();
        }
    }

    /** Ticks until the condition holds or the time (in seconds of real time) runs out. */
    public static boolean waitFor(BooleanSupplier condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (settled(condition)) {
                return true;
            }
            tick(0.05f);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return settled(condition);
    }

    /** Checks the condition between replies: the socket thread handles each one holding receiveLock. */
    private static boolean settled(BooleanSupplier condition) {
        Object lock = GameController.receiveLock;
        try {
            if (lock == null) {
                return condition.getAsBoolean();
            }
            synchronized (lock) {
                return condition.getAsBoolean();
            }
        } catch (RuntimeException notBuiltYet) {
            // A screen still being built (a list not made yet) doesn't hold the condition.
            return false;
        }
    }

    /** Waits until the given screen class is the current screen. */
    public static boolean waitForScreen(Class<? extends GroupScreen2> screen, double seconds) {
        return waitFor(() -> screen.isInstance(GameController.currentScreen), seconds);
    }

    /** Types the name and password into the login screen and presses its login button. */
    public static void enterLogin(String name, String password) throws Exception {
        LoginLayer login = LoginLayer.getInstance();
        for (String field : new String[] {"accountField", "passwordField"}) {
            java.lang.reflect.Field f = LoginLayer.class.getDeclaredField(field);
            f.setAccessible(true);
            ((EditBox) f.get(login)).setText(field.startsWith("account") ? name : password);
        }
        login.onBtLoginClick(null);
    }

    /** Logs in from the login screen and waits for the hub (GroupScreen); whether it was reached. */
    public static boolean login(String name, String password) throws Exception {
        enterLogin(name, password);
        return waitForScreen(GroupScreen.class, 10);
    }

    /**
     * From the hub: picks the game at that place in the hub's list (the selection callback is a
     * hidden string, so its handler is called), then the lobby's first VIP room; waits for the
     * table list. Whether the tables came.
     */
    public static boolean toTables(int gameIndex) throws Exception {
        GroupScreen hub = GroupScreen.getInstance();
        java.lang.reflect.Field f = GroupScreen.class.getDeclaredField("serverList");
        f.setAccessible(true);
        GridListView games = (GridListView) f.get(hub);
        games.selectedItem = games.getItemAtIndex(gameIndex);
        hub.onGVGameItemSelected(games);
        if (!waitForScreen(LobbyScreen.class, 10)) {
            return false;
        }
        LobbyScreen.vipMenu.selectedItem = LobbyScreen.vipMenu.getItemAtIndex(0);
        LobbyScreen.getInstance().onVipItemSelected(LobbyScreen.vipMenu);
        return waitFor(() -> LobbyScreen.tableMenu.getListItem().size() > 0, 10);
    }

    /** The newest notice box (NotifyBox2) on the root layer that is not closing, or null. */
    public static NotifyBox2 box() {
        NotifyBox2 box = null;
        for (Object node : GameController.rootLayer.getChildren().toArray()) {
            if (node instanceof NotifyBox2 && !((NotifyBox2) node).isClosing()) {
                box = (NotifyBox2) node;
            }
        }
        return box;
    }

    /** Whether the stand-in's trace holds a line that contains the text (e.g. "<- 1 " for a login). */
    public static boolean sent(String text) {
        synchronized (server) {
            for (String line : server.trace) {
                if (line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How many lines of the stand-in's trace hold the text. */
    public static int count(String text) {
        int n = 0;
        synchronized (server) {
            for (String line : server.trace) {
                n += line.contains(text) ? 1 : 0;
            }
        }
        return n;
    }

    /** The nodes of a type under a node (the node itself included), in tree order. */
    public static <T> java.util.List<T> nodes(org.cocos2d.nodes.CCNode root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root.getChildren() != null) {
            for (org.cocos2d.nodes.CCNode child : new java.util.ArrayList<org.cocos2d.nodes.CCNode>(root.getChildren())) {
                found.addAll(nodes(child, type));
            }
        }
        return found;
    }

    /** The texts of the labels (plain and emoticon labels) under a node, joined by "|". */
    public static String labels(org.cocos2d.nodes.CCNode root) {
        StringBuilder text = new StringBuilder();
        for (org.cocos2d.nodes.CCLabel label : nodes(root, org.cocos2d.nodes.CCLabel.class)) {
            text.append(label.getString()).append('|');
        }
        for (app.ui.EmoticonLabel label : nodes(root, app.ui.EmoticonLabel.class)) {
            text.append(label.getText()).append('|');
        }
        return text.toString();
    }

    /** The rows of a type in the first list (ScrollList) under a node, top to bottom (its children run bottom up). */
    public static <T> java.util.List<T> rows(org.cocos2d.nodes.CCNode root, Class<T> type) {
        java.util.List<T> rows = new java.util.ArrayList<T>();
        for (Object row : new java.util.ArrayList<Object>(list(root).getListItem())) {
            if (type.isInstance(row)) {
                rows.add(0, type.cast(row));
            }
        }
        return rows;
    }

    /** The first list (ScrollList) under a node. */
    public static app.ui.ScrollList list(org.cocos2d.nodes.CCNode root) {
        return nodes(root, app.ui.ScrollList.class).get(0);
    }

    /** Runs an action (a row picked, a button pressed) and returns the option menu it opened on the root layer, or null. */
    public static app.ui.OptionMenu2 menuOf(Runnable action) {
        int before = nodes(GameController.rootLayer, app.ui.OptionMenu2.class).size();
        action.run();
        java.util.List<app.ui.OptionMenu2> menus = nodes(GameController.rootLayer, app.ui.OptionMenu2.class);
        return menus.size() > before ? menus.get(menus.size() - 1) : null;
    }

    /** The user's pick in an option menu: the item index is set and the menu taken off the screen, as its close does. */
    public static app.ui.OptionMenu2 pick(app.ui.OptionMenu2 menu, int index) {
        menu.selectedIndex = index;
        menu.removeFromParentAndCleanup(true);
        return menu;
    }

    private static Object windows;

    /**
     * Robolectric makes a new window manager for each test, while the text-entry dialog keeps
     * adding to the one of the test that started the program; a dismissed dialog then can't show
     * again. Call at the start of each later test: puts the first window manager back.
     */
    public static void sameWindows() throws Exception {
        java.lang.reflect.Field global = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("sDefaultWindowManager");
        global.setAccessible(true);
        if (windows == null) {
            windows = global.get(null);
        } else {
            global.set(null, windows);
        }
    }

    /**
     * The next intent the program started (a browser, the SMS composer, a dialer...), or null. The
     * activity keeps the instrumentation of the test that started it, so it is read from there.
     */
    public static android.content.Intent startedIntent() throws Exception {
        java.lang.reflect.Field field = android.app.Activity.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Object started = org.robolectric.Shadows.shadowOf((android.app.Instrumentation) field.get(activity));
        java.lang.reflect.Method next = started.getClass().getDeclaredMethod("getNextStartedActivity");
        next.setAccessible(true);
        return (android.content.Intent) next.invoke(started);
    }
}
