package engine

/** The wall clock, in epoch milliseconds, that the Xray service's token store reads its sessions by. */
object SessionCodec : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
