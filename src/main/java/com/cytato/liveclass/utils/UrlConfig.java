/*
 * The two environment choices, TEST and ONLINE, that can be passed to
 * LiveClassManager.setEnvironment.
 */
package com.cytato.liveclass.utils;

/**
 * Classroom SDK environment.
 */
public class UrlConfig {

    public enum ENVIRONMENT_VARIABLE {
        TEST, ONLINE
    }
}
