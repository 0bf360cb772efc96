// Stand-in for the survey SDK's sort-key function: gives the key a survey is ordered by.
package surveys

import com.posthog.surveys.Survey

fun interface SurveyKeyFn {
    fun sortKey(survey: Survey): Comparable<*>?
}
