/*
 * Deprecated class with no members at all.
 */
package com.norvomex.main.util;

@Deprecated
public class SharePreferencesUtil {

}
