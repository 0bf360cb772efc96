package com.landevan.pro.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelStore
import app.callflow.LambdaDispatcher
import app.share.ContextResourceLoader
import app.share2.ShareChatViewModel
import com.landevan.pro.MainActivity

/**
 * The share target: stages what another app shares, lets the user pick chats and add a message,
 * then hands the payload to MainActivity (share_payload.json and the SHARE_PAYLOAD action).
 */
class ShareActivity : Activity() {
    private val store = ViewModelStore()
    internal lateinit var viewModel: ShareChatViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen: the chats to pick, the search, the comment and send (LambdaDispatcher kind 9).
        setContentView(ComposeView(this).apply { setContent(LambdaDispatcher(this@ShareActivity, 9)) })
        viewModel = ShareChatViewModel().also { store.put(ShareChatViewModel::class.java.name, it) }
        viewModel.start(this, intent)
    }

    /** Hands the staged files, [chatIds] and the message (when not blank) to MainActivity. */
    internal fun send(chatIds: Set<String>, comment: String?) {
        val text = comment?.takeIf { it.isNotBlank() }
        if (!ContextResourceLoader(applicationContext, 4).writeSharePayload(viewModel.stateFlow.value.files, chatIds, text)) return
        viewModel.ownsFileHelper = true
        startActivity(
            Intent(this, MainActivity::class.java)
                .setAction("com.landevan.pro.SHARE_PAYLOAD")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
        )
        finish()
    }

    override fun onDestroy() {
        // The view model closes its database; leaving without sending also drops the staged copies.
        store.clear()
        super.onDestroy()
    }
}
