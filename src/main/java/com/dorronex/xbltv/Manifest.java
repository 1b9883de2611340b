/*
 * Holds the app's two custom permission names as string constants.
 */
package com.dorronex.xbltv;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dorronex.xbltv.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.dorronex.xbltv.permission.MIPUSH_RECEIVE";
  }
}
