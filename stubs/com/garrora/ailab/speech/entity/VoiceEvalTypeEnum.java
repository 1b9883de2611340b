/*
 * Stand-in for the TAL speech evaluation engine's evaluation types (com.garrora.ailab.speech.entity).
 */
package com.garrora.ailab.speech.entity;

public enum VoiceEvalTypeEnum {
	EVAL_TYPE_LOCAL_SENT
}
