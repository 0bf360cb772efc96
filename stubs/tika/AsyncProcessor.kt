// Stand-in for Tika AsyncProcessor's shrunk total-count lambda (AsyncProcessor.a, absent from the real jar): starts the iterator's total count.
package tika

import org.apache.tika.pipes.pipesiterator.TotalCounter

object AsyncProcessor {
    @JvmStatic
    fun a(processor: org.apache.tika.pipes.async.AsyncProcessor, counter: TotalCounter) {
        counter.startTotalCount()
    }
}
