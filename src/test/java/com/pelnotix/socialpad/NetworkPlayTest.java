package com.pelnotix.socialpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.pelnotix.socialpad.networking.wip.WifiConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The app from its launcher against the stand-in game server (stubs/GameServer.java) on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPlayTest {

    /**
     * The server prints a player as name then "(id n)". Ann and 511 come from App.openGamepad,
     * whose ANDROID_ID "1ff" is 511.
     */
    private static final String PLAYER = "Ann (id 511)";
    private Process server;
    /**
     * Appended by the reader thread and read by the test thread, always under the list's own lock.
     */
    private final List<String> serverLines = new ArrayList<>();
    /**
     * Set to null by tests that have already paused it, so teardown does not pause it a second
     * time.
     */
    private ActivityController<GamePadActivity> gamepad;

    @Before
    public void wifiOnLoopback() throws Exception {
        // The phone's Wi-Fi IP 127.0.0.1 makes its broadcast address 127.0.0.255, where the server announces.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(info);
    }

    @After
    public void leaveAndStopServer() throws Exception {
        try {
            if (gamepad != null) {
                // Pausing makes the app leave the game, the same step the dead-player tests check.
                gamepad.pause();
            }
            // Waits until no live thread has a frame in a class ending in .networking.Networking.
            // A thread left running would otherwise meet the next test's server.
            App.await("the network thread to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(
                    thread -> Arrays.stream(thread.getStackTrace()).anyMatch(
                            frame -> frame.getClassName().endsWith(".networking.Networking"))));
            // Binding the announcement port and closing it at once makes teardown throw if the
            // port cannot be bound, for example while an app socket still holds it.
            new DatagramSocket(6666, InetAddress.getByName("127.0.0.255")).close();
        } finally {
            // Runs even when the waits above fail, so no server process outlives its test.
            if (server != null) {
                server.destroy();
                // Waits for the process to exit before the next test starts its own server.
                server.waitFor();
            }
        }
    }

    private void startServer(int players) throws Exception {
        // Launches the server from its source with the JDK running the tests, which needs Java 11
        // or later. The relative path requires the working directory to hold stubs. The arguments
        // are the broadcast address and the player limit. Stderr is merged in so that errors reach
        // serverLines too.
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/GameServer.java", "127.0.0.255", String.valueOf(players)).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    // Echoed to the test's output so a failed run shows the whole conversation.
                    System.out.println("server: " + line);
                    synchronized (serverLines) {
                        serverLines.add(line);
                    }
                }
            } catch (Exception ignored) {
                // the server was stopped
            }
        });
        // A daemon thread, so a reader blocked on a stream that never closes cannot keep the JVM
        // alive.
        reader.setDaemon(true);
        reader.start();
    }

    private List<String> linesStartingWith(String start) {
        synchronized (serverLines) {
            // The filtered copy is taken inside the lock, so callers can use it while the reader
            // keeps appending.
            return serverLines.stream().filter(line -> line.startsWith(start)).collect(Collectors.toList());
        }
    }

    private void awaitLines(String start, int count) {
        // At least count, not exactly: with a full game, for instance, refusals keep coming after
        // the second.
        App.await(count + " server lines " + start, () -> linesStartingWith(start).size() >= count);
    }

    private int shownIcon(int imageViewId) {
        // getCreatedFromResId gives the drawable resource the ImageView's image was made from, for
        // comparison with R.drawable ids.
        return shadowOf(((ImageView) gamepad.get().findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    private void join() throws Exception {
        // Room for four players, so Ann is admitted.
        startServer(4);
        // Palette index 3, which setup saves as #5ba842.
        gamepad = App.openGamepad("Ann", 3);
        // imageView2 starts with the check dimmed; admission shows it in full.
        App.await("admission", () -> gamepad.get().findViewById(R.id.imageView2).getAlpha() == 1f);
        assertEquals(R.drawable.ic_baseline_check_24, shownIcon(R.id.imageView2));
        // The phone can show admission before the reader has copied the server's join line, so
        // that line is awaited too.
        awaitLines(PLAYER + " joined", 1);
    }

    @Test
    public void joinsServerWithNameColorAndId() throws Exception {
        join();
        // The server reads colour bytes as blue, green, red and prints them as RGB hex, so this
        // also pins that byte order.
        assertEquals(List.of(PLAYER + " joined, colour #5ba842"), linesStartingWith(PLAYER));
        assertEquals(R.drawable.ic_baseline_wifi_24, shownIcon(R.id.imageView));
    }

    @Test
    public void fullGameRefusesAndAppAsksAgain() throws Exception {
        // No places at all, so every registration is refused.
        startServer(0);
        gamepad = App.openGamepad("Ann", 3);
        // Two refusals prove the app registers again after being refused. The server sleeps 500 ms
        // after each refusal, so this takes at least that long.
        awaitLines(PLAYER + " refused, the game is full", 2);
        // The hourglass stays while Ann is not admitted.
        assertEquals(R.drawable.ic_baseline_hourglass_top_24, shownIcon(R.id.imageView2));
    }

    @Test
    public void directionAndAButtonsSendEachChangeOnceWithPressEffects() throws Exception {
        join();
        View up = gamepad.get().findViewById(R.id.buttonup);
        View a = gamepad.get().findViewById(R.id.buttona);
        Vibrator vibrator = (Vibrator) gamepad.get().getSystemService(Context.VIBRATOR_SERVICE);

        App.touch(up, MotionEvent.ACTION_DOWN);
        // Press effects start on ACTION_DOWN: a scale animation and a 60 ms vibration.
        assertTrue(up.getAnimation() instanceof ScaleAnimation);
        assertEquals(60, shadowOf(vibrator).getMilliseconds());
        awaitLines(PLAYER + ": buttons", 1);
        // Each count is awaited before the next touch, so the lines arrive in press order and a
        // line from MOVE would show up in the list below.
        App.touch(up, MotionEvent.ACTION_MOVE);
        App.touch(up, MotionEvent.ACTION_UP);
        awaitLines(PLAYER + ": buttons", 2);
        App.touch(a, MotionEvent.ACTION_DOWN);
        awaitLines(PLAYER + ": buttons", 3);
        App.touch(a, MotionEvent.ACTION_UP);
        awaitLines(PLAYER + ": buttons", 4);

        // Four lines and no more. MOVE sent nothing, and each press and release sent its new state
        // once, e.g. A alone as bit 0x08.
        assertEquals(List.of(PLAYER + ": buttons up", PLAYER + ": buttons none", PLAYER + ": buttons A",
                PLAYER + ": buttons none"), linesStartingWith(PLAYER + ": buttons"));
    }

    @Test
    public void emoticonReachesServerOncePerPress() throws Exception {
        join();
        View lol = gamepad.get().findViewById(R.id.lolbutton);

        App.touch(lol, MotionEvent.ACTION_DOWN);
        // Emoticons animate on press just like the direction buttons.
        assertTrue(lol.getAnimation() instanceof ScaleAnimation);
        App.touch(lol, MotionEvent.ACTION_UP);
        awaitLines(PLAYER + ": emoticon", 1);
        // "is dead" comes after everything the phone sent before the pause, so any second emoticon
        // would already be in serverLines.
        gamepad.pause();
        gamepad = null;
        awaitLines(PLAYER + " is dead", 1);

        // One line for one DOWN and UP, so the emoticon is not sent twice.
        assertEquals(List.of(PLAYER + ": emoticon lol"), linesStartingWith(PLAYER + ": emoticon"));
    }

    @Test
    public void pausingGamepadTellsServerPlayerIsDead() throws Exception {
        join();

        gamepad.pause();
        // Already paused, so teardown must not pause again.
        gamepad = null;

        awaitLines(PLAYER + " is dead", 1);
    }

    @Test
    public void pausingWhileServerWeighsTheNameStillEndsThePlayer() throws Exception {
        // Plays the game's part itself, so that the admission comes only after the pause.
        try (ServerSocket game = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             DatagramSocket announcer = new DatagramSocket()) {
            gamepad = App.openGamepad("Ann", 3);
            // The buffer's last four bytes stay 0, which gives the same 12-byte layout GameServer
            // announces: version 1, TCP port, 0.
            byte[] announcement = ByteBuffer.allocate(12).putInt(1).putInt(game.getLocalPort()).array();
            // A 100 ms accept timeout over 150 tries announces for about 15 s.
            game.setSoTimeout(100);
            Socket phone = null;
            for (int tries = 0; phone == null && tries < 150; tries++) {
                // Sent again on every try, because the gamepad may begin listening after an
                // earlier announcement.
                announcer.send(new DatagramPacket(announcement, 12, InetAddress.getByName("127.0.0.255"), 6666));
                try {
                    phone = game.accept();
                } catch (SocketTimeoutException notYet) {
                    // the gamepad is not listening yet
                }
            }
            // A 15 s read timeout makes a silent phone fail the test instead of hanging it.
            phone.setSoTimeout(15000);
            DataInputStream in = new DataInputStream(phone.getInputStream());
            // The registration is 4 (event) + 3 (colour) + 4 (name length) + 3 ("Ann") + 4 (id) =
            // 18 bytes. It is read and not checked, and the phone then waits for the answer.
            in.readFully(new byte[4 + 3 + 4 + 3 + 4]);

            // The pause lands while the phone is still waiting on the verdict.
            gamepad.pause();
            gamepad = null;
            // The answer is an int 0, then the verdict 1 for admitted.
            phone.getOutputStream().write(ByteBuffer.allocate(8).putInt(0).putInt(1).array());

            // Once admitted after the pause, the phone must still send event 2, player dead, with
            // its id 511.
            assertEquals(2, in.readInt());
            assertEquals(511, in.readInt());
        }
    }

    @Test
    public void gamepadPausedBeforeTheGameStartsPlaysAfterResume() throws Exception {
        gamepad = App.openGamepad("Ann", 3);
        // The app is taken to be listening when one thread's stack holds both findGameServer and a
        // receive frame, that is, while it is blocked waiting for an announcement.
        App.await("the gamepad to listen for the game", () -> Thread.getAllStackTraces().values().stream().anyMatch(
                stack -> Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals("findGameServer"))
                        && Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals("receive"))));
        // Pause and resume while that receive is blocked. The server started only afterwards must
        // still be found.
        gamepad.pause().resume();
        startServer(4);
        awaitLines(PLAYER + " joined", 1);

        // A button press after resume must reach the server, which proves the resumed gamepad is
        // the one connected.
        App.touch(gamepad.get().findViewById(R.id.buttonb), MotionEvent.ACTION_DOWN);

        awaitLines(PLAYER + ": buttons B", 1);
    }

    @Test
    public void broadcastAddressWithoutWifiIsLastOctet255() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A new DhcpInfo has every field 0, so only the 255 put in the last octet can show in the
        // result.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());

        assertEquals("0.0.0.255",
                new WifiConnector(RuntimeEnvironment.getApplication()).retrieveWifiNetworkAddress().getHostAddress());
    }
}
