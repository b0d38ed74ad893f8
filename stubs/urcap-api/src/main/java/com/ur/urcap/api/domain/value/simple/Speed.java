// Stand-in of the URCap API (com.ur.urcap.api): declarations only; the PolyScope stand-in implements them.
package com.ur.urcap.api.domain.value.simple;

public interface Speed {
    enum Unit { MM_S, M_S, IN_S }

    double getAs(Unit unit);
}
