// Stand-in for PostHog Android's surveys integration (named app.surveys.SurveyKeyFn in the tree): the survey shown, its display generation and pending responses, and the events it captures.
package app.surveys

import com.posthog.PostHogConfig
import com.posthog.surveys.PostHogDisplaySurvey

class SurveyKeyFn(
    @JvmField val config: PostHogConfig,
    @JvmField val identity: Identity?,
    private val capture: (Any?) -> Unit,
) {
    /** Who the events are about. */
    fun interface Identity {
        fun currentId(): String?
    }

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
        /** The "survey dismissed" event of a survey closed before it was shown, with the responses given so far. */
        fun buildClosedEvent(event: SurveyCloseEvent, responses: Map<String, Any?>, distinctId: String?): Map<String, Any?> =
            mapOf(
                "event" to "survey dismissed",
                "distinct_id" to distinctId,
                "properties" to mapOf("\$survey_id" to event.survey.id, "\$survey_name" to event.survey.name) + responses,
            )
    }
}
