package app.script

/** The document-start script a page holds and when it expires on clock (System.nanoTime; 0 when none). */
class DocumentScriptState(kind: Int) {
    val clock: () -> Long = System::nanoTime
    var script: String? = null
    var expiresAt = 0L
}
