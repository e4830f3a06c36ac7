// Stand-in game server for SocialPad. The party game itself runs on a computer and is not rebuilt:
// this only speaks the phone's protocol. It announces itself by UDP every second, admits players up
// to a limit, refuses the rest, and prints every event it reads.
// Run alone: java stubs/GameServer.java [broadcast address, default 127.0.0.255] [players, default 4]
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class GameServer {

    private static final int VERSION = 1;
    private static final int ANNOUNCE_PORT = 6666;
    // The phone packs its buttons with up in the highest of 8 bits: up, down, left, right, A, B.
    private static final String[] BUTTONS = { "up", "down", "left", "right", "A", "B" };
    private static final String[] EMOTICONS = { "lol", "anger", "cry", "love" };
    private static int maxPlayers;
    private static int players = 0;

    public static void main(String[] args) throws Exception {
        InetAddress broadcastAddress = InetAddress.getByName(args.length > 0 ? args[0] : "127.0.0.255");
        maxPlayers = args.length > 1 ? Integer.parseInt(args[1]) : 4;
        ServerSocket server = new ServerSocket(0);
        System.out.println("game server on TCP port " + server.getLocalPort() + ", announcing to "
                + broadcastAddress.getHostAddress() + ":" + ANNOUNCE_PORT + ", " + maxPlayers + " players");
        Thread announcer = new Thread(() -> announce(broadcastAddress, server.getLocalPort()));
        announcer.setDaemon(true);
        announcer.start();
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    /** Sends the 12-byte announcement (version, TCP port, 0) every second. */
    private static void announce(InetAddress broadcastAddress, int tcpPort) {
        byte[] announcement = ByteBuffer.allocate(Integer.BYTES * 3).putInt(VERSION).putInt(tcpPort).putInt(0).array();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            while (true) {
                socket.send(new DatagramPacket(announcement, announcement.length, broadcastAddress, ANNOUNCE_PORT));
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            System.out.println("announcing stopped: " + e);
        }
    }

    private static synchronized boolean takePlace() {
        if (players >= maxPlayers) {
            return false;
        }
        players++;
        return true;
    }

    private static synchronized void freePlace() {
        players--;
    }

    /** Reads one phone's messages: event 0 registers, 1 buttons, 3 emoticon, 2 player dead. */
    private static void serve(Socket socket) {
        String player = "unregistered player";
        boolean admitted = false;
        try (socket;
             DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
             OutputStream out = socket.getOutputStream()) {
            while (true) {
                int event = in.readInt();
                if (event == 0) {
                    int blue = in.readUnsignedByte();
                    int green = in.readUnsignedByte();
                    int red = in.readUnsignedByte();
                    byte[] name = new byte[in.readInt()];
                    in.readFully(name);
                    player = new String(name, StandardCharsets.UTF_8) + " (id " + in.readInt() + ")";
                    admitted = admitted || takePlace();
                    if (admitted) {
                        System.out.printf("%s joined, colour #%02x%02x%02x%n", player, red, green, blue);
                    } else {
                        System.out.println(player + " refused, the game is full");
                        // The phone asks again at once; a refusal every half second is enough.
                        Thread.sleep(500);
                    }
                    // The 8-byte answer: an int, then the verdict, 1 admitted and 0 refused.
                    out.write(ByteBuffer.allocate(Integer.BYTES * 2).putInt(0).putInt(admitted ? 1 : 0).array());
                    continue;
                }
                in.readInt(); // the phone id, the same as at registration
                if (event == 1) {
                    System.out.println(player + ": buttons " + buttons(in.readUnsignedByte()));
                } else if (event == 3) {
                    int emoticon = in.readUnsignedByte();
                    System.out.println(player + ": emoticon "
                            + (emoticon >= 1 && emoticon <= 4 ? EMOTICONS[emoticon - 1] : String.valueOf(emoticon)));
                } else if (event == 2) {
                    System.out.println(player + " is dead");
                    break;
                } else {
                    System.out.println(player + " sent unknown event " + event + ", closing");
                    break;
                }
            }
        } catch (EOFException e) {
            System.out.println(player + " disconnected");
        } catch (Exception e) {
            System.out.println(player + " lost: " + e);
        } finally {
            if (admitted) {
                freePlace();
            }
        }
    }

    private static String buttons(int state) {
        StringBuilder pressed = new StringBuilder();
        for (int i = 0; i < BUTTONS.length; i++) {
            if ((state & (0x80 >> i)) != 0) {
                pressed.append(pressed.length() == 0 ? "" : " ").append(BUTTONS[i]);
            }
        }
        return pressed.length() == 0 ? "none" : pressed.toString();
    }
}
