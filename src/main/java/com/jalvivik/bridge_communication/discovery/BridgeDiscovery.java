/*
 * Keeps a map of bridges that announce themselves over UDP multicast and reports changes to a
 * discovery consumer. A receiver thread turns each datagram into a DiscoveredBridge and offers it
 * to a bounded queue, which is the hand-off between the two threads. A scheduled task drains the
 * queue into the map every two seconds and drops entries unseen for over five seconds. When any
 * bridge was added or removed, it sends a copy of the map's values to the consumer.
 */
package com.jalvivik.bridge_communication.discovery;

import com.jalvivik.bridge_communication.URCapInterfaceProvider;
import com.jalvivik.domain.DiscoveredBridge;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class BridgeDiscovery {
    private static final Duration bridgeExpirationTime = Duration.ofSeconds(5);
    private static final String MULTICAST_GROUP_ADDRESS = "224.0.0.37";
    private static final int MULTICAST_GROUP_PORT = 5037;
    private static final long UPDATE_SPIN_BRIDGES_INTERVAL_MILLIS = 2000;

    @NotNull private final BlockingQueue<DiscoveredBridge> bridgeQueue;
    @NotNull private final HashMap<InetAddress, DiscoveredBridge> onlineBridges;
    @NotNull private final URCapInterfaceProvider interfaceProvider;

    public BridgeDiscovery(@NotNull URCapInterfaceProvider interfaceProvider) {
        this.interfaceProvider = interfaceProvider;
        // Capacity 100; when the queue is full, offer in enqueue returns false and that
        // announcement is dropped.
        bridgeQueue = new LinkedBlockingDeque<>(100);
        onlineBridges = new HashMap<>();

        // Both collections are assigned before either task starts, because the scheduled task runs
        // with zero initial delay and uses them at once.
        UpdateSpinBridgesTask updateSpinBridgesTask = new UpdateSpinBridgesTask(this);
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(updateSpinBridgesTask, 0,
                UPDATE_SPIN_BRIDGES_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);

        MulticastReceiverTask multicastReceiverTask = null;
        try {
            multicastReceiverTask = new MulticastReceiverTask(
                    this,
                    InetAddress.getByName(MULTICAST_GROUP_ADDRESS),
                    MULTICAST_GROUP_PORT);
        } catch (IOException e) {
            // Without a socket no receiver runs, so nothing is ever enqueued and the periodic task
            // keeps finding an empty map.
            e.printStackTrace();
        }

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        if (multicastReceiverTask != null) {
            executorService.execute(multicastReceiverTask);
        }
    }

    public void onOnlineSpinBridgesUpdated() {
        // Forward the updated bridges to the discovery consumer
        interfaceProvider.getDiscoveryConsumer().process(onlineBridges());
    }

    @NotNull
    public ArrayList<DiscoveredBridge> onlineBridges() {
        // A fresh list each call, so a consumer holding it is unaffected by later map changes.
        return new ArrayList<>(onlineBridges.values());
    }

    protected int drainQueue() {
        ArrayList<DiscoveredBridge> bridges = new ArrayList<>();
        bridgeQueue.drainTo(bridges);
        return addOnlineBridges(bridges);
    }

    protected void enqueue(@NotNull DiscoveredBridge bridge) {
        bridgeQueue.offer(bridge);
    }

    protected int expireSpinBridges() {
        LocalDateTime now = LocalDateTime.now();
        Set<InetAddress> ips = onlineBridges.keySet();
        // Removals are collected first and applied after the loop, since removing from the map
        // while iterating its key set view would throw ConcurrentModificationException.
        Set<InetAddress> toBeRemoved = new HashSet<>();

        for (InetAddress ip : ips) {
            LocalDateTime lastSeen = onlineBridges.get(ip).lastSeen();
            // E.g. a bridge last seen 6 s ago compares above 5 s and is expired; one seen exactly
            // 5 s ago gives 0 and stays.
            int diff = Duration.between(lastSeen, now).compareTo(bridgeExpirationTime);
            if (diff > 0) {
                toBeRemoved.add(ip);
            }
        }
        for (InetAddress ip : toBeRemoved) {
            onlineBridges.remove(ip);
        }
        return toBeRemoved.size();
    }

    private int addOnlineBridges(@NotNull ArrayList<DiscoveredBridge> bridges) {
        int put = 0;
        for (DiscoveredBridge bridge : bridges) {
            // put returns null only for an IP not yet in the map, so a repeat announcement
            // refreshes lastSeen without counting; a known bridge that keeps announcing yields 0
            // and triggers no update.
            if (onlineBridges.put(bridge.ip(), bridge) == null) {
                put++;
            }
        }
        return put;
    }
}
