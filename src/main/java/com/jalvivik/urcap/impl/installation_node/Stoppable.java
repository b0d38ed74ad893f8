package com.jalvivik.urcap.impl.installation_node;

/**
 * Lets the service and the node end background threads through a single stop() call.
 */
public interface Stoppable {
    /** Interface for cleaning up the class.
     * The stop function can be used to:
     * - gracefully shutdown processes  ( e.g. threadpool.shutdown)
     */
    public void stop();
}
