package com.pelnotix.socialpad.networking;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.pelnotix.socialpad.GamePadActivity;
import com.pelnotix.socialpad.SharedSettings;
import com.pelnotix.socialpad.networking.utils.NetworkingUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs its own thread, started in the constructor. The thread waits for a UDP announcement from
 * the server, connects over TCP, registers the player, then sends button and emoticon changes
 * until stopped. Event ids sent are 0 name, 1 buttons, 2 dead and 3 emoticon.
 */
public class Networking implements Runnable {

    private final GamePadActivity gamePad;
    private final Thread thread;
    private volatile NetworkState networkState;
    private final int uniqueId;
    private String ipAddress;
    private final WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;
    private volatile DatagramSocket broadCastSocket;
    private Socket tcpOutSocket;
    private OutputStream outputstream;
    private InputStream inputstream;
    private int portNumber;
    private int version;
    private volatile boolean[] buttonStates = new boolean[8];
    private int previousButtonState = 0;
    private final AtomicInteger currentEmoticon = new AtomicInteger();

    public Networking(GamePadActivity activity, Integer id) {
        this.uniqueId = id;
        this.wifiManager
            = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.networkState = NetworkState.NOT_CONNECTED;
        this.gamePad = activity;
        // The thread starts before the constructor returns, so run may begin before the caller
        // stores this object.
        this.thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        try {
            // GAME_READY passes do not sleep; each pass writes only when a button state or
            // emoticon has changed.
            while (networkState != NetworkState.DESTROYED) {
                switch (networkState) {
                    case NOT_CONNECTED: {
                        findGameServer();
                        createTCPSocket();
                        setWifiToHighPerformance();
                        toggleNetworkStateTo(NetworkState.CONNECTED);
                        break;
                    }
                    case CONNECTED: {
                        gamePad.changeIconConnected();
                        broadCastSocket.close();
                        // When the server refuses entry the state stays CONNECTED, so the name is
                        // sent again on the next pass.
                        if (sendPlayerNameToServer()) {
                            toggleNetworkStateTo(NetworkState.GAME_READY);
                        }
                        break;
                    }
                    case GAME_READY: {
                        sendButtonState();
                        sendEmoticon();
                        break;
                    }
                    case DESTROY_GAME: {
                        sendPlayerDeadResponse();
                        closeSocket();
                        toggleNetworkStateTo(NetworkState.DESTROYED);
                        break;
                    }
                    default:
                        break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("ERROR", "Error: caught exception " + ex);
            stopGame();
        } finally {
            // Released however the loop ends, also after an error that skips DESTROY_GAME.
            if (broadCastSocket != null) {
                broadCastSocket.close();
            }
            try {
                if (tcpOutSocket != null) {
                    tcpOutSocket.close();
                }
            } catch (IOException ignored) {
                // already closing
            }
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        }

    }

    /**
     * Function for dynamically changing the wifi performance mode, if on android 10 (version Q)
     * this is part of the API if it is earlier it is not so we have to use the deprecated. But i
     * doubt wifi performance will make a difference on older devices.
     */
    private void setWifiToHighPerformance() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "performanceLock");
        } else {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "performanceLock");
        }
        // Held until the network thread ends.
        wifiLock.acquire();
    }

    /**
     * This functions will broadcast for the game server and connect to the IP address that
     * belongs to it and then connect on the specific port by which the server handles the TCP
     * requests
     */
    private void findGameServer() throws IOException {
        // The announcement is 12 bytes. Only the first two big-endian ints are read, version then
        // TCP port.
        ByteBuffer broadCastBuffer = ByteBuffer.allocate(Integer.BYTES * 3);
        ((Buffer) broadCastBuffer).clear();

        DatagramPacket packet = new DatagramPacket(
            new byte[Integer.BYTES * 3], Integer.BYTES * 3);

        final InetAddress address = retrieveWifiNetworkAddress();

        // Binds UDP port 6666 on the broadcast address and blocks in receive until an announcement
        // arrives.
        broadCastSocket = new DatagramSocket(6666, address);

        broadCastSocket.receive(packet);

        broadCastBuffer.put(packet.getData());
        // An address built from raw bytes prints as "/a.b.c.d"; substring(1) drops the slash.
        ipAddress = packet.getAddress().toString().substring(1);

        ((Buffer) broadCastBuffer).rewind();
        version = broadCastBuffer.getInt();
        portNumber = broadCastBuffer.getInt();
        ((Buffer) broadCastBuffer).clear();

    }

    /**
     * Function for retrieving the wifi network address. Since we are running the game using
     * sockets we need to be able to figure out the ip address of the wifi card we have, less
     * gladly so android does not allow you to directly retrieve the wifi address without having to
     * do this stuff....
     */
    private InetAddress retrieveWifiNetworkAddress() throws UnknownHostException {
        final int rawIpAddress = wifiManager.getConnectionInfo().getIpAddress();
        // Always four bytes, also for the address 0 that a phone off Wi-Fi has.
        final byte[] newBytes = ByteBuffer.allocate(Integer.BYTES)
            .putInt(Integer.reverseBytes(rawIpAddress)).array();
        newBytes[3] = (byte) 255;
        return InetAddress.getByAddress(newBytes);
    }

    /**
     * Create a TCP socket so we can connect to the server in a reliable way. This will tell the
     * TCP/IP stack to not buffer anything up and immediate send the packet. It will also make a
     * send buffer that is 9 bytes long: 4 bytes telling what kind of event it is, 4 bytes for the
     * phone id and 1 byte for the actual button status or emoticon.
     */
    private void createTCPSocket() throws IOException {
        tcpOutSocket = new Socket(InetAddress.getByName(ipAddress), portNumber);
        // Arguments are connection time, latency and bandwidth, so latency weighs most and
        // connection time least.
        tcpOutSocket.setPerformancePreferences(0, 2, 1);
        tcpOutSocket.setTcpNoDelay(true);
        // 9 bytes is one event message: event int, phone id int, one state byte.
        tcpOutSocket.setSendBufferSize(Byte.BYTES + (Integer.BYTES * 2));
        outputstream = tcpOutSocket.getOutputStream();
        inputstream = tcpOutSocket.getInputStream();
    }

    /**
     * Closing connection to the server. This will close the TCP socket and then sleep loop to
     * wait until the network thread is done, unless it is the network thread itself calling.
     */
    private void closeSocket() throws IOException, InterruptedException {
        tcpOutSocket.close();
        // Waits for the network thread to end, unless it is the caller. run only calls this from
        // that thread, so there it returns right after closing.
        while (thread.isAlive() && Thread.currentThread() != thread) {
            Thread.sleep(100);
        }
    }

    /**
     * Send the player name to server so we can register property in the server. The number 0 is
     * just a constant telling the server what kind of event it is. The name can be any length, by
     * putting 4 bytes in front of it, describing how many bytes there are (this is so the server
     * also can all elements from the buffer at the same time)
     */
    private boolean sendPlayerNameToServer() throws IOException {
        // Payload is event 0, three colour bytes, name length, name bytes and id, which comes to
        // name + 15 bytes. The buffer holds name + 32 bytes and only the payload is written.
        // Lengths count bytes in the default charset (UTF-8 on Android), not characters.
        int messageSize = SharedSettings.username.getBytes().length + (Integer.BYTES * 8);

        final byte[] input = new byte[Integer.BYTES * 2];
        ByteBuffer playerNameBuffer = ByteBuffer.allocate(messageSize);
        playerNameBuffer.putInt(0);

        // store integer color to 3 different bytes so we can do bitwise operation and remove the
        // Alpha value, so this can be read on the server side.
        playerNameBuffer.put((byte) (SharedSettings.selectedColor & 0xFF));
        // The wire order is blue, green, red, because Color ints are ARGB with blue in bits 0-7.
        playerNameBuffer.put((byte) ((SharedSettings.selectedColor >> 8) & 0xFF));
        playerNameBuffer.put((byte) ((SharedSettings.selectedColor >> 16) & 0xFF));

        playerNameBuffer.putInt(SharedSettings.username.getBytes().length);
        playerNameBuffer.put(SharedSettings.username.getBytes());
        playerNameBuffer.putInt(uniqueId);
        ((Buffer) playerNameBuffer).flip();
        outputstream.write(playerNameBuffer.array(), 0, playerNameBuffer.limit());

        // The reply is two ints, read whole even when split. The second is the verdict, and only 1
        // means admitted. A closed connection ends the thread through EOFException.
        new DataInputStream(inputstream).readFully(input);

        ((Buffer) playerNameBuffer).clear();
        // The name buffer is reused; at 32 bytes or more it always holds the 8-byte reply.
        playerNameBuffer.put(input);
        ((Buffer) playerNameBuffer).flip();
        playerNameBuffer.getInt();
        int playerEnterResponse = playerNameBuffer.getInt();

        if (playerEnterResponse == 1) {
            gamePad.changeIconEnter();
            return true;
        } else {
            gamePad.changeIconDenied();
            return false;
        }
    }

    /**
     * Sends an emoticon event to the server. The byte buffer is 9 bytes long, since we need to
     * tell the server the id of the event (first four bytes), the phone id (so it can find the
     * correct phone, next four bytes) and then the 9th byte is the emoticon
     */
    private void sendEmoticon() throws IOException {
        // 0 means nothing is pending. It is taken and reset in one step, so each emoticon goes out
        // once and one set meanwhile waits for the next pass.
        final int emoticon = currentEmoticon.getAndSet(0);
        if (emoticon != 0) {
            ByteBuffer emoticonBuffer = ByteBuffer
                .allocate(Integer.BYTES * 2 + Byte.BYTES);
            emoticonBuffer.putInt(3);
            emoticonBuffer.putInt(uniqueId);
            emoticonBuffer.put((byte) emoticon);
            outputstream.write(emoticonBuffer.array(), 0, emoticonBuffer.array().length);
            outputstream.flush();
        }

    }

    /**
     * Send the combined button state to the server (byte event)
     * The byte buffer is 9 bytes long, since we need to tell the server the id of the
     * event (first four bytes), the phone id (so it can find the correct phone, next four bytes)
     * and then the 9th byte is the button state
     */
    private void sendButtonState() throws IOException {
        // Only changes are sent. previousButtonState starts at 0, so an all-released state is
        // never sent first.
        final int combinedButtonState = NetworkingUtils.booleansToInt(buttonStates);
        if (previousButtonState != combinedButtonState) {
            ByteBuffer buttonStateBuffer = ByteBuffer
                .allocate(Integer.BYTES * 2 + Byte.BYTES);
            buttonStateBuffer.putInt(1);
            buttonStateBuffer.putInt(uniqueId);
            buttonStateBuffer.put((byte) combinedButtonState);
            outputstream.write(buttonStateBuffer.array(), 0, buttonStateBuffer.array().length);
            outputstream.flush();
            previousButtonState = combinedButtonState;
        }
    }

    /**
     * Send the message if the player dies over the TCP connection
     */
    private void sendPlayerDeadResponse() throws IOException {
        ByteBuffer playerDeadBuffer = ByteBuffer
            .allocate(Integer.BYTES * 2);
        // The dead event has no payload byte, only event id and phone id, 8 bytes.
        playerDeadBuffer.putInt(2);
        playerDeadBuffer.putInt(uniqueId);
        outputstream.write(playerDeadBuffer.array(), 0, playerDeadBuffer.array().length);
        outputstream.flush();
    }

    /**
     * Call this when we want to destroy (kill) the game.
     */
    public synchronized void stopGame() {
        // The loop acts on this at its next pass: it sends event 2, closes the socket and ends the
        // thread. Closing the UDP socket ends a wait for the server's announcement.
        this.networkState = NetworkState.DESTROY_GAME;
        if (broadCastSocket != null) {
            broadCastSocket.close();
        }
    }

    /**
     * If we get a update on the button (we pressed button) we call this function and tell the
     * network thread the new button state
     */
    public synchronized void updateButtonState(boolean[] buttonStates) {
        // The caller's array is stored, not copied, so later writes to it are also seen by the
        // network thread.
        this.buttonStates = buttonStates;
    }

    /**
     * We make this function to be able to change the network status loop
     */
    private synchronized void toggleNetworkStateTo(NetworkState newState) {
        // A stop that came while the thread was connecting or registering is kept.
        if (networkState != NetworkState.DESTROY_GAME || newState == NetworkState.DESTROYED) {
            this.networkState = newState;
        }
    }

    public NetworkState getNetworkState() {
        return networkState;
    }

    public void updateEmoticon(int emoticon) {
        this.currentEmoticon.set(emoticon);
    }
}
