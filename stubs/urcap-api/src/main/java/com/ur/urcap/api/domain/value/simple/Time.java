// Stand-in of the URCap API (com.ur.urcap.api): declarations only; the PolyScope stand-in implements them.
package com.ur.urcap.api.domain.value.simple;

public interface Time {
    enum Unit { S }
}
