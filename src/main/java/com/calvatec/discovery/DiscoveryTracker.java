package com.calvatec.discovery;

public final class DiscoveryTracker {
    public static void register() {
    }
}
