package com.norvomex.main.model;

/**
 * The current naming info.
 */
public class NickInfo {
}
