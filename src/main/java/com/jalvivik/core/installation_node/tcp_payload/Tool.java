package com.jalvivik.core.installation_node.tcp_payload;

/**
 * Supported tool types
 */
enum Tool {
    /**
     * Every switch in ToolSpecs must gain a case for a new constant, or registration throws
     * IllegalArgumentException.
     */
    SD35,
    SD70
}
