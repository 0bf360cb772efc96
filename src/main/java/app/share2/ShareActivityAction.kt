package app.share2

import com.landevan.pro.share.ShareActivity

/** The share screen's actions on its activity: 0 closes it, 1 sends to the picked chats with the comment, 2 dismisses it. */
class ShareActivityAction(private val activity: ShareActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> activity.viewModel.state.value.let { s ->
                if (s.selectedChatIds.isNotEmpty()) activity.send(s.selectedChatIds, s.commentText)
            }
            else -> activity.finish()
        }
    }
}
