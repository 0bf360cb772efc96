// Stand-in for PostHog Android's survey manager as its shown-survey callback sees it (named app.surveys.SurveyKeyFn): display state under its locks, and the events it captures.
package app.surveys

import com.posthog.PostHogConfig
import com.posthog.android.surveys.SurveyProgress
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

class SurveyKeyFn(val config: PostHogConfig, val identity: Identity?, private val sink: (CaptureEvent) -> Unit) {
    fun interface Identity {
        fun distinctId(): String?
    }

    class Progress(val submissionId: String?, val progress: SurveyProgress?)

    /** Each survey's progress, and the generation that changes when the stored surveys are reset. */
    class ProgressStore {
        private val bySurvey = HashMap<String, Progress>()
        @Volatile var generation = 0L

        fun progressFor(survey: Survey): Progress? = bySurvey[survey.id]

        fun put(survey: Survey, progress: Progress) {
            bySurvey[survey.id] = progress
        }
    }

    val stateLock = Any()
    val pendingLock = Any()
    val progressStore = ProgressStore()
    val pendingSurveyIds: MutableSet<String> = LinkedHashSet()
    val shownSurveyIds: MutableSet<String> = LinkedHashSet()

    /** Records [survey] as shown with [progress], keeping the submission id when one continues. */
    fun markShown(survey: Survey, progress: SurveyProgress, hasSubmission: Boolean) {
        shownSurveyIds.add(survey.id)
        val submissionId = if (hasSubmission) progressStore.progressFor(survey)?.submissionId else null
        progressStore.put(survey, Progress(submissionId, progress))
    }

    fun capture(event: CaptureEvent) = sink(event)

    companion object {
        /** The survey's event properties: its id and name, then [extra], then the display context. */
        fun eventProperties(survey: Survey, extra: Map<String, Any?>, displayContext: Map<String, Any?>?): Map<String, Any?> =
            LinkedHashMap<String, Any?>().apply {
                put("\$survey_id", survey.id)
                put("\$survey_name", survey.name)
                putAll(extra)
                displayContext?.let { putAll(it) }
            }
    }
}
