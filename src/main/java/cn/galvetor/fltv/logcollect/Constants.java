/*
 * Holds a mutable global DEBUG flag, false unless code changes it.
 */
package cn.galvetor.fltv.logcollect;

public class Constants {

    public static boolean DEBUG = false;

}
