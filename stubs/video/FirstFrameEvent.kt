// Stand-in for Media3's AnalyticsCollector first-frame event lambda (named video.FirstFrameEvent in the tree): event time, video output and render time.
package video

class FirstFrameEvent(@JvmField val eventTime: Any?, @JvmField val output: Any, @JvmField val renderTimeMs: Long)
