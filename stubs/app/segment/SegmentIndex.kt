// Stand-in for Media3's DashSegmentIndex (named app.segment.SegmentIndex in the tree).
package app.segment

import app.manifest.RangeReference

interface SegmentIndex {
    fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long
    fun getTimeUs(segmentNum: Long): Long
    fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long
    fun getSegmentUrl(segmentNum: Long): RangeReference
    fun getFirstSegmentNum(): Long
    fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun getSegmentCount(periodDurationUs: Long): Long
    fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long
    fun isExplicit(): Boolean
}
