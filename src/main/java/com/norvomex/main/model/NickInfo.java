package com.norvomex.main.model;

/**
 * 当前取名信息。
 */
public class NickInfo {
}
