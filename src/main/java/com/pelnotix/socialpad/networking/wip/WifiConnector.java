package com.pelnotix.socialpad.networking.wip;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class WifiConnector {
    private final Context context;
    private final WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;

    private boolean isConnected;

    public WifiConnector(Context context) {
        this.context = context;

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean connect() {
        setWifiToHighPerformance();
        return true;
    }

    private void setWifiToHighPerformance() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "performanceLock");
        } else {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "performanceLock");
        }
        wifiLock.acquire();
    }

    public InetAddress retrieveWifiNetworkAddress() throws UnknownHostException {
        // DhcpInfo holds the address low byte first; reversing puts the first octet in the high
        // byte, so the array reads in address order. It is always four bytes, also for the address 0
        // that a phone off Wi-Fi has.
        byte[] addressArray = ByteBuffer.allocate(Integer.BYTES).putInt(Integer.reverseBytes(wifiManager.getDhcpInfo().ipAddress)).array();

        // Replacing the last octet with 255 yields the x.y.z.255 address of that network.
        addressArray[3] = (byte) 255;

        return InetAddress.getByAddress(addressArray);
    }

    public boolean isConnected() {
        return isConnected;
    }
}
