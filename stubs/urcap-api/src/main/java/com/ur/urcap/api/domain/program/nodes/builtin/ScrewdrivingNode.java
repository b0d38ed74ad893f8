// Stand-in of the URCap API (com.ur.urcap.api): declarations only; the PolyScope stand-in implements them.
package com.ur.urcap.api.domain.program.nodes.builtin;

import com.ur.urcap.api.domain.program.nodes.ProgramNode;

public interface ScrewdrivingNode extends ProgramNode {
}
