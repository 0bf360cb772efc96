// Stand-in for PostHog Android's surveys background runnable (named app.tasks.TaskRunnable in the tree): kind 14 shows the next queued survey once one closed.
package app.tasks

import app.surveys.SurveyKeyFn

class TaskRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        (target as SurveyKeyFn).showNext()
    }
}
