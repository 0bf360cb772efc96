package app.share2

/** The share view model's onCommentChanged reference (kind 0): the comment becomes the text typed. */
class ShareFunction1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : Qe.o(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        require(kind == 0) { "no share reference of kind $kind" }
        val state = (e as ShareChatViewModel).state
        state.value = state.value.copy(commentText = p1 as String)
        return Unit
    }
}
