package com.landevan.pro.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.ViewModelStore
import app.share.ContextResourceLoader
import app.share2.ShareChatItem
import app.share2.ShareChatViewModel
import app.share2.ShareUiState
import com.landevan.pro.MainActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The share target: stages what another app shares, lets the user pick chats and add a message,
 * then hands the payload to MainActivity (share_payload.json and the SHARE_PAYLOAD action).
 */
class ShareActivity : Activity() {
    private val store = ViewModelStore()
    private val scope = MainScope()
    internal lateinit var viewModel: ShareChatViewModel
    private lateinit var chatList: ListView
    private lateinit var message: EditText
    private var state = ShareUiState()
    private var shown: List<ShareChatItem> = emptyList()
    private var handedOver = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatList = ListView(this).apply { choiceMode = ListView.CHOICE_MODE_MULTIPLE }
        message = EditText(this).apply { setText(intent.getCharSequenceExtra(Intent.EXTRA_TEXT)) }
        val send = Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener { send() }
        }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(chatList, LinearLayout.LayoutParams(-1, 0, 1f))
                addView(message, LinearLayout.LayoutParams(-1, -2))
                addView(send, LinearLayout.LayoutParams(-1, -2))
            },
        )
        viewModel = ShareChatViewModel().also { store.put(ShareChatViewModel::class.java.name, it) }
        viewModel.start(this, intent)
        scope.launch {
            viewModel.stateFlow.collect { next ->
                state = next
                shown = next.filteredChats
                chatList.adapter = ArrayAdapter(this@ShareActivity, android.R.layout.simple_list_item_multiple_choice, shown.map { it.chatName })
            }
        }
    }

    /** Needs at least one chat; the staged files then belong to the app, so they are kept. */
    private fun send() {
        val checked = chatList.checkedItemPositions
        val chatIds = shown.indices.filter { checked.get(it) }.map { shown[it].chatId }.toSet()
        if (chatIds.isEmpty()) return
        send(chatIds, message.text?.toString())
    }

    /** Hands the staged files, [chatIds] and the message (when not blank) to MainActivity. */
    internal fun send(chatIds: Set<String>, comment: String?) {
        val text = comment?.takeIf { it.isNotBlank() }
        if (!ContextResourceLoader(applicationContext, 4).writeSharePayload(state.files, chatIds, text)) return
        handedOver = true
        startActivity(
            Intent(this, MainActivity::class.java)
                .setAction("com.landevan.pro.SHARE_PAYLOAD")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
        )
        finish()
    }

    override fun onDestroy() {
        scope.cancel()
        // Leaving without sending drops the staged copies with the view model.
        if (!handedOver) store.clear()
        super.onDestroy()
    }
}
