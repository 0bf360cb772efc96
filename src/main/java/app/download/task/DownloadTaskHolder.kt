package app.download.task

/** The download side's shared state; it keeps the multipart retirement callback the latest engine registered. */
class DownloadTaskHolder {
    @Volatile
    var retirementCallback: ((Any?) -> Any?)? = null

    companion object {
        @JvmField
        val shared = DownloadTaskHolder()
    }
}
