// Stand-in for PostHog Android's survey display request and captured event (named app.surveys.SurveyDisplayRequest / CaptureEvent).
package app.surveys

import com.posthog.surveys.Survey

/** An event to capture: its name, the person and its properties. */
class CaptureEvent(val name: String, val distinctId: String?, val properties: Map<String, Any?>)

/** A request to show [survey]: the submission it continues, the generation it was made in and its display context. */
class SurveyDisplayRequest(
    val survey: Survey,
    val hasSubmission: Boolean,
    val submissionId: String?,
    val generation: Long,
    val displayContext: Map<String, Any?>?,
)
