/*
 * Listens on a multicast group and turns each received datagram into a DiscoveredBridge. The
 * payload becomes the hostname, the sender address the IP and the receive time lastSeen, and the
 * bridge is handed to BridgeDiscovery's queue. The loop ends on interrupt or IOException, and the
 * socket is closed in both cases.
 */
package com.jalvivik.bridge_communication.discovery;

import com.jalvivik.domain.DiscoveredBridge;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.time.LocalDateTime;

public class MulticastReceiverTask implements Runnable {
    private final BridgeDiscovery bridgeDiscovery;
    private final InetAddress group;
    private final MulticastSocket socket;

    MulticastReceiverTask(BridgeDiscovery bridgeDiscovery, InetAddress multiCastGroupAddress, int multiCastGroupPort) throws IOException {
        this.bridgeDiscovery = bridgeDiscovery;
        this.group = multiCastGroupAddress;
        this.socket = new MulticastSocket(multiCastGroupPort);
    }

    /**
     * Reused for every packet. Only getLength bytes are read, so leftovers from a longer earlier
     * packet never reach the hostname, and datagrams over 256 bytes are truncated.
     */
    private final byte[] buf = new byte[256];

    public void run() {
        try {
            socket.joinGroup(group);

            while (!Thread.interrupted()) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);

                String hostname = new String(packet.getData(), 0, packet.getLength());
                InetAddress ip = packet.getAddress();
                LocalDateTime lastSeen = LocalDateTime.now();
                DiscoveredBridge bridge = new DiscoveredBridge(hostname, ip, lastSeen);

                bridgeDiscovery.enqueue(bridge);
            }

            socket.leaveGroup(group);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            socket.close();
        }
    }
}
