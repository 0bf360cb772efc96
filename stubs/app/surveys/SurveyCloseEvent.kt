// Stand-in for PostHog Android's survey-closed message (named app.surveys.SurveyCloseEvent): which survey closed, in which display and display generation.
package app.surveys

import com.posthog.surveys.PostHogDisplaySurvey

class SurveyCloseEvent(
    @JvmField val survey: PostHogDisplaySurvey,
    @JvmField val displayId: Any?,
    @JvmField val generation: Int,
)
