package app.script

/** The document-start script a page holds and when it expires (elapsed ms, 0 when none). */
class DocumentScriptState(kind: Int) {
    var script: String? = null
    var expiresAt = 0L
}
