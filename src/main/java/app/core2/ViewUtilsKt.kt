package app.core2

import android.view.View
import com.landevan.pro.R
import java.io.FileNotFoundException
import java.io.IOException

/** Deletes everything beneath [path] if it exists; a missing path is not an error. */
internal fun xf.o.deleteRecursively(path: xf.A_2) {
    // A missing path returns quietly. Any other listing failure still propagates.
    val children = try {
        g(path)
    } catch (_: FileNotFoundException) {
        return
    }
    // Best effort: one undeletable leaf is skipped but must not abort its siblings;
    // the first failure still surfaces once the subtree is walked.
    var failure: IOException? = null
    for (child in children) {
        try {
            // An entry's children are removed before d is called on the entry itself.
            if (h(child).c) deleteRecursively(child)
            d(child)
        } catch (e: IOException) {
            if (failure == null) failure = e
        }
    }
    // Only the first failure is rethrown; later ones are dropped.
    failure?.let { throw it }
}

/**
 * Finds the owner tagged on this [View] or on the nearest ancestor that has one.
 */
internal fun View.findTaggedAncestor(): R4.g_2? {
    // The walk starts at this view, so its own tag wins over an ancestor's. It stops at the first
    // parent that is not a View.
    return generateSequence(this) { ViewUtils.getViewParent(it) as? View }
        .firstNotNullOfOrNull { it.getTag(R.id.view_saved_state_owner) as? R4.g_2 }
}

internal fun View.setViewTag(tag: R4.g_2?) {
    setTag(R.id.view_saved_state_owner, tag)
}
