/*
 * Builds the selection string and argument array for a contacts query that is always limited to
 * visible-group contacts and can be narrowed to the given IDs.
 */
package app.contacts

import android.provider.ContactsContract

/**
 * 联系人查询构造器
 * 提供通用的联系人查询条件构造方法（必须含 IN_VISIBLE_GROUP = 1）
 */
object ContactQuery {

    /**
     * 构造包含可见组约束的联系人查询条件
     * @param ids 可选的联系人 ID 列表
     * @return AudioHostApi(selection, selectionArgs)
     */
    fun buildSelection(ids: List<String>?): AudioHostApi {
        val selectionParts = mutableListOf(
            "${ContactsContract.Contacts.IN_VISIBLE_GROUP} = 1"
        )

        // A null or empty ids list adds no IN clause, and the argument array comes back as null.
        val args = if (!ids.isNullOrEmpty()) {
            selectionParts.add(
                "${ContactsContract.Contacts._ID} IN (${ids.joinToString(",") { "?" }})"
            )
            ids
        } else {
            emptyList()
        }

        return AudioHostApi(selectionParts.joinToString(" AND "), args.toTypedArray().takeIf { it.isNotEmpty() })
    }
}
