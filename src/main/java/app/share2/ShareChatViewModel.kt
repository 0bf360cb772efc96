/*
 * Builds the chat list and shared content for a share screen. start takes the incoming share
 * Intent and opens a ContextHolder database and a ShareFileProcessor. In one coroutine it then
 * runs three steps on the IO dispatcher: it reads recent non-secret chats, checks group payloads
 * for an active human member, and extracts the shared files. The results replace state in a single
 * assignment and are exposed read-only through stateFlow. onCleared closes the database and
 * deletes staged files unless ownsFileHelper has been set.
 */
package app.share2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import flutter.imagepicker.ShareFileProcessor
import flutter.imagepicker.extractSharedFiles
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.ContextHolder

class ShareChatViewModel : ViewModel() {

    private var database: ContextHolder? = null
    private var fileHelper: ShareFileProcessor? = null
    /**
     * Holds the default ShareUiState until start's coroutine finishes. Writers use state, and
     * observers should collect stateFlow.
     */
    internal val state = MutableStateFlow(ShareUiState())
    val stateFlow = state.asStateFlow()

    /**
     * Defaults to false, so clearing the view model removes staged files. Setting it to true
     * leaves the staging directory to whoever owns it now.
     */
    internal var ownsFileHelper = false

    override fun onCleared() {
        try {
            // Close errors are logged, not rethrown, so the staging cleanup below still runs.
            database?.db?.close()
        } catch (e: Exception) {
            LogInstrumentation.e("ShareChatDao", "Error closing database", e)
        }

        // Staged files are only removed when nothing else has taken them over
        if (!ownsFileHelper) {
            fileHelper?.clearStagingDir()
        }
    }

    fun start(context: Context, intent: Intent) {
        fileHelper = ShareFileProcessor(context, 0)
        database = ContextHolder(context)

        viewModelScope.launch {
            val chats: List<ShareChatItem> = withContext(Dispatchers.IO) {
                // These are copied into locals so the null checks apply to stable values for the
                // rest of this IO block.
                val chatListDao = database
                val db = chatListDao?.db

                // With no holder or no open database, the chat list is empty rather than failing.
                if (chatListDao == null || db == null) {
                    return@withContext emptyList()
                }

                val list = mutableListOf<ShareChatItem>()
                try {
                    // For a one-to-one chat, name falls back from the chat attribute name to the
                    // contact display name, then to arxId. A group without an attribute name gets
                    // NULL. The image file name is registrationId plus ".jpg", but only when a
                    // profileImageUrl exists. Rows come newest last message first, with at most
                    // 200 returned.
                    val sql = """
            SELECT
                DISTINCT(Chat.id),
                COALESCE(ChatAttributes.name,
                    CASE
                        WHEN Chat.isGroup = 0 THEN COALESCE(ContactPublicDetails.displayName, Contact.arxId)
                        ELSE NULL
                    END) AS name,
                Chat.isGroup,
                CASE
                    WHEN Chat.isGroup = 0 AND ContactPublicDetails.profileImageUrl IS NOT NULL
                        THEN ContactPublicDetails.registrationId || '.jpg'
                    ELSE NULL
                END AS chatImageUrl,
                Msg.createdAtInMilliseconds AS lastMessageCreatedAt
            FROM Chat
            LEFT JOIN ChatAttributes ON Chat.id = ChatAttributes.chatId
            LEFT JOIN ChatContact ON Chat.id = ChatContact.chatId
            LEFT JOIN ContactPublicDetails ON ChatContact.registrationId = ContactPublicDetails.registrationId
            LEFT JOIN Contact ON ContactPublicDetails.registrationId = Contact.registrationId
            LEFT JOIN Message AS Msg ON Chat.lastMessageId = Msg.id
            WHERE Chat.lastMessageId IS NOT NULL AND Chat.isSecret = 0
            ORDER BY Msg.createdAtInMilliseconds DESC
            LIMIT 200
        """

                    SQLiteInstrumentation.rawQuery(db, sql, null).use { cursor ->
                        while (cursor.moveToNext()) {
                            // Rows without an id are skipped. A NULL name falls back to the id, so
                            // an unnamed group "g1" is shown as "g1".
                            val chatId = cursor.getString(0) ?: continue
                            val name = cursor.getString(1) ?: chatId
                            // Only a stored value of exactly 1 marks a group.
                            val isGroup = cursor.getInt(2) == 1
                            val chatImageUrl = cursor.getString(3)

                            // A failed lookup only marks the chat as not pinned
                            val isPinned = try {
                                // moveToFirst is true when at least one PinnedChats row matches
                                // this chat id.
                                SQLiteInstrumentation.rawQuery(
                                    db,
                                    "SELECT chatId FROM PinnedChats WHERE chatId = ?",
                                    arrayOf(chatId)
                                ).use { it.moveToFirst() }
                            } catch (e: Exception) {
                                false
                            }

                            // The same existence check as for pinned chats, but against
                            // UnreadChats.
                            val hasUnread = try {
                                SQLiteInstrumentation.rawQuery(
                                    db,
                                    "SELECT chatId FROM UnreadChats WHERE chatId = ?",
                                    arrayOf(chatId)
                                ).use { it.moveToFirst() }
                            } catch (e: Exception) {
                                false
                            }

                            // The path is set only when the file exists. For example, "r1.jpg"
                            // becomes filesDir/r1.jpg if present, and otherwise null.
                            val imageAbsolutePath = if (!chatImageUrl.isNullOrEmpty()) {
                                val file = File(chatListDao.context.filesDir, chatImageUrl)
                                if (file.exists()) file.absolutePath else null
                            } else {
                                null
                            }

                            list.add(
                                ShareChatItem(
                                    chatId,
                                    name,
                                    imageAbsolutePath,
                                    isGroup,
                                    isPinned,
                                    hasUnread
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // If an error occurs partway through, chats already added are kept, sorted and
                    // returned.
                    LogInstrumentation.e("ShareChatDao", "Error fetching chats", e)
                }

                // Pinned chats first
                list.sortWith(compareBy<ShareChatItem> { !it.isPinned })
                list
            }

            val hasSuperGroup = withContext(Dispatchers.IO) {
                val db = database?.db
                if (db == null) {
                    false
                } else {
                    try {
                        SQLiteInstrumentation.rawQuery(
                            db,
                            "SELECT payload FROM NexoChat WHERE chatKind = 'nexo_group' LIMIT 200",
                            null
                        ).use { cursor ->
                            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }
                                .any { payload ->
                                    MembershipValidator.isActiveHumanMember(payload)
                                }
                        }
                    } catch (_: Exception) {
                        // Any query or validation error counts as having no super group.
                        false
                    }
                }
            }

            // Without a file helper, the files list is empty.
            val sharedFiles = fileHelper?.let {
                withContext(Dispatchers.IO) { it.extractSharedFiles(intent) }
            } ?: emptyList()

            // filteredChats starts as the full list, and allChats keeps the unfiltered copy.
            state.value = ShareUiState(
                allChats = chats,
                filteredChats = chats,
                files = sharedFiles,
                // Shared text starts as the comment.
                commentText = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString().orEmpty(),
                hasSuperGroups = hasSuperGroup
            )
        }
    }
}
