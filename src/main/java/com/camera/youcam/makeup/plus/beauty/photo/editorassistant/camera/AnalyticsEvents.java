/*
 * Logs one named analytics event through AnalyticsAgent for each assistant step, one nested class
 * per event: face analysis and skin analysis.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera;

import com.meitu.library.analytics.AnalyticsAgent;

public interface AnalyticsEvents
{
	class FaceAnalysisEvent
	{
		public static void logEvent()
		{
			AnalyticsAgent.logEvent("ai_faceanal");
		}
	}

	class SkinAnalysisEvent
	{
		public static void logEvent()
		{
			AnalyticsAgent.logEvent("ai_skinanal");
		}
	}
}
