/*
 * Stand-in for the TAL speech evaluation engine's key pair (com.garrora.ailab.speech.entity).
 */
package com.garrora.ailab.speech.entity;

public class SDKParam {
	public SDKParam(String appKey, String appSecret) {
	}
}
