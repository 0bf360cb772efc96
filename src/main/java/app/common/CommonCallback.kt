package app.common

/** The wall clock in epoch milliseconds ([kind] 25: the tunnel bridge's event recorder stamps by it). */
class CommonCallback(private val kind: Int) : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
