/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which is not served. A plain stand-in: the
 * animation file is only checked for; the loading animation shows a still.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
