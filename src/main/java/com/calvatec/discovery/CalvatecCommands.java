package com.calvatec.discovery;

public final class CalvatecCommands {
    public static void register() {
    }
}
