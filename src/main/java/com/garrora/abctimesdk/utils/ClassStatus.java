package com.garrora.abctimesdk.utils;

/** The player's state */
public enum ClassStatus {
    idle, resume, pause
}
