package com.jalvivik.urcap.impl.installation_node.settings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Bridge discovery over UDP multicast: the robot announces its LAN address to the group, and the
 * bridge's answer on the same group tells the bridge's address.
 */
public class UDPMulticastClient {

    /** Own announcements start with this and are skipped while waiting for the bridge. */
    private static final String OWN_MESSAGE_PREFIX = "spin_ip_broadcast_cl";
    private static final int RECEIVE_TIMEOUT_MS = 3000;

    /**
     * The first site-local IPv4 address of an interface that is up and not loopback, else the
     * local host's address.
     */
    public static InetAddress getLocalHostLANAddress() throws IOException {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nif.isUp() || nif.isLoopback())
                continue;
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address && address.isSiteLocalAddress())
                    return address;
            }
        }
        return InetAddress.getLocalHost();
    }

    public void sendUDPMessage(String message, String group, int port) throws IOException {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(group), port));
        }
    }

    /**
     * Waits up to RECEIVE_TIMEOUT_MS for the bridge's message on the group and returns the
     * sender's IP address (a SocketTimeoutException if none comes).
     */
    public String receiveUDPMessage(String group, int port) throws IOException {
        try (MulticastSocket socket = new MulticastSocket(port)) {
            socket.joinGroup(new InetSocketAddress(InetAddress.getByName(group), port), null);
            socket.setSoTimeout(RECEIVE_TIMEOUT_MS);
            byte[] buffer = new byte[512];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!message.startsWith(OWN_MESSAGE_PREFIX))
                    return packet.getAddress().getHostAddress();
            }
        }
    }
}
