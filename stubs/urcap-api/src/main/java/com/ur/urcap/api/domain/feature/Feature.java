// Stand-in of the URCap API (com.ur.urcap.api): declarations only; the PolyScope stand-in implements them.
package com.ur.urcap.api.domain.feature;

import com.ur.urcap.api.domain.value.Pose;

public interface Feature {
    Pose getPose();
}
