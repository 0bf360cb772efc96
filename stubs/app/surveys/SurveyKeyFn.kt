// Stand-in for PostHog Android's surveys integration (named app.surveys.SurveyKeyFn in the tree): the survey shown, its display generation and pending responses, and the events it captures.
package app.surveys

import com.posthog.PostHogConfig
import com.posthog.android.surveys.SurveyProgress
import com.posthog.surveys.PostHogDisplaySurvey
import com.posthog.surveys.Survey

class SurveyKeyFn(
    @JvmField val config: PostHogConfig,
    @JvmField val identity: Identity?,
    private val capture: (Any?) -> Unit,
) {
    /** Who the events are about. */
    fun interface Identity {
        fun currentId(): String?

        /** The same id, under the name the shown-survey callback reads. */
        fun distinctId(): String? = currentId()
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

    @JvmField val stateLock = Any()
    @JvmField val pendingLock = Any()
    @JvmField val progressStore = ProgressStore()
    @JvmField val pendingSurveyIds: MutableSet<String> = LinkedHashSet()
    @JvmField val shownSurveyIds: MutableSet<String> = LinkedHashSet()

    /** Records [survey] as shown with [progress], keeping the submission id when one continues. */
    fun markShown(survey: Survey, progress: SurveyProgress, hasSubmission: Boolean) {
        shownSurveyIds.add(survey.id)
        val submissionId = if (hasSubmission) progressStore.progressFor(survey)?.submissionId else null
        progressStore.put(survey, Progress(submissionId, progress))
    }

    fun capture(event: CaptureEvent) = capture.invoke(event)

    /** The surveys on screen; the generation counts the displays started. */
    class DisplayState {
        @JvmField var generation = 0
        @JvmField val shown = ArrayList<PostHogDisplaySurvey>()

        fun remove(survey: PostHogDisplaySurvey) {
            shown.remove(survey)
        }
    }

    @JvmField val surveyLock = Any()
    @JvmField val displayState = DisplayState()
    @JvmField var activeSurvey: PostHogDisplaySurvey? = null
    @JvmField var activeDisplayId: Any? = null
    @JvmField var surveyShowing = false
    @JvmField val pendingResponses = LinkedHashMap<String, Any?>()
    /** The surveys waiting to be shown, in order. */
    @JvmField val queued = ArrayDeque<PostHogDisplaySurvey>()
    @JvmField val closed = ArrayList<PostHogDisplaySurvey>()

    fun isActiveSurvey(id: String, displayId: Any?): Boolean =
        activeSurvey?.id == id && activeDisplayId == displayId

    /** A close from the current display generation may go ahead even when nothing is showing. */
    fun canClose(event: SurveyCloseEvent): Boolean = event.generation == displayState.generation

    fun onSurveyClosed(survey: PostHogDisplaySurvey) {
        closed.add(survey)
    }

    fun sendEvent(event: Any?) {
        capture(event)
    }

    /** Shows the next queued survey when none is active: a new display, in a new generation. */
    fun showNext() {
        synchronized(surveyLock) {
            if (activeSurvey != null) return
            val next = queued.removeFirstOrNull() ?: return
            displayState.generation++
            displayState.shown.add(next)
            activeSurvey = next
            activeDisplayId = displayState.generation
            surveyShowing = true
        }
    }

    companion object {
        /** The survey's event properties: its id and name, then [extra], then the display context. */
        fun eventProperties(survey: Survey, extra: Map<String, Any?>, displayContext: Map<String, Any?>?): Map<String, Any?> =
            LinkedHashMap<String, Any?>().apply {
                put("\$survey_id", survey.id)
                put("\$survey_name", survey.name)
                putAll(extra)
                displayContext?.let { putAll(it) }
            }

        /** The "survey dismissed" event of a survey closed before it was shown, with the responses given so far. */
        fun buildClosedEvent(event: SurveyCloseEvent, responses: Map<String, Any?>, distinctId: String?): Map<String, Any?> =
            mapOf(
                "event" to "survey dismissed",
                "distinct_id" to distinctId,
                "properties" to mapOf("\$survey_id" to event.survey.id, "\$survey_name" to event.survey.name) + responses,
            )
    }
}
