package app.core2

import android.content.ContentProviderOperation
import android.provider.ContactsContract

/** Applies the TYPE and, when it is not empty, the LABEL from [typeAndLabel]. */
internal fun ContentProviderOperation.Builder.withTypeAndLabel(typeAndLabel: Pair<Int, String>) {
    withValue(ContactsContract.Data.DATA2, typeAndLabel.first)
    // An empty label leaves DATA3 unset instead of writing an empty value.
    if (typeAndLabel.second.isNotEmpty()) {
        withValue(ContactsContract.Data.DATA3, typeAndLabel.second)
    }
}

/** Sets [ContactsContract.Data.IS_PRIMARY] to 1 if this is the primary item, else 0. */
internal fun ContentProviderOperation.Builder.withPrimary(isPrimary: Boolean?) {
    // A null isPrimary is written as 0, the same as false.
    withValue(ContactsContract.Data.IS_PRIMARY, if (isPrimary == true) 1 else 0)
}
