package com.cytato.liveclass.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReportFrequencyFilterTest {

	@Test
	public void burstIsHeldBackUntilTheDelayEnds() {
		ReportFrequencyFilter filter = new ReportFrequencyFilter();
		filter.setCountLimit(3);
		filter.setDelayTime(60);
		filter.init();
		assertTrue(filter.isPassCheck());
		assertTrue(filter.isPassCheck());
		assertFalse(filter.isPassCheck());
		assertFalse(filter.isPassCheck());
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(filter.isPassCheck());
	}
}
