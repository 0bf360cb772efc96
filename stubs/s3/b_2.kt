// Stand-in for a Media3 analytics listener event (obfuscated s3.b_2, kind 17 = onAudioDisabled): a delivers it to a listener.
package s3

class b_2(@JvmField val kind: Int) {
    fun a(listener: (N3.I_2.Collector.EventTime, Int) -> Unit, eventTime: N3.I_2.Collector.EventTime, eventFlag: Int) {
        listener(eventTime, eventFlag)
    }
}
