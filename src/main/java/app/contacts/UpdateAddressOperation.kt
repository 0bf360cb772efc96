/*
 * Builds a ContentProviderOperation that updates one existing postal-address row in the contacts
 * Data table, matching the row by the data id from the address's metadata. Each address part is
 * written trimmed only when isPresent holds for it, and the mapped type and label are then added.
 * The companion holds one shared instance.
 */
package app.contacts

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import app.contacts.mapping.ContactTypeMapper
import app.contacts.model.PostalAddress
import app.core2.isPresent
import app.core2.withTypeAndLabel

/**
 * The class is also a one-argument function, so the shared instance can be passed wherever an
 * (Any?) -> Any? mapper is expected.
 */
class UpdateAddressOperation(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Qe.o(arity, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val snapshot = p1 as PostalAddress
        val country = snapshot.country
        val postcode = snapshot.postcode
        val region = snapshot.region
        val city = snapshot.city
        val neighborhood = snapshot.neighborhood
        val poBox = snapshot.poBox
        val street = snapshot.street
        val formattedAddress = snapshot.formattedAddress

        val typeAndLabel = ContactTypeMapper.toTypeAndLabel(snapshot.label.type, snapshot.label.customLabel)
        // The id must parse as a Long, so a missing or non-numeric id such as "abc" throws, while
        // "42" passes through as "42".
        val dataId = snapshot.metadata?.dataId?.toLongOrNull()?.toString()
            ?: throw IllegalStateException("Cannot update address without dataId in metadata")

        val builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection("_id = ?", arrayOf(dataId))
        // An update leaves unchanged any column it is not given a value for, so absent parts keep
        // what the row already holds.
        if (formattedAddress.isPresent()) {
            builder.withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, formattedAddress?.trim())
        }
        if (street.isPresent()) {
            builder.withValue(CommonDataKinds.StructuredPostal.STREET, street?.trim())
        }
        if (poBox.isPresent()) {
            builder.withValue(CommonDataKinds.StructuredPostal.POBOX, poBox?.trim())
        }
        if (neighborhood.isPresent()) {
            builder.withValue(CommonDataKinds.StructuredPostal.NEIGHBORHOOD, neighborhood?.trim())
        }
        if (city.isPresent()) {
            builder.withValue(CommonDataKinds.StructuredPostal.CITY, city?.trim())
        }
        if (region.isPresent()) {
            builder.withValue(CommonDataKinds.StructuredPostal.REGION, region?.trim())
        }
        if (postcode.isPresent()) {
            builder.withValue(CommonDataKinds.StructuredPostal.POSTCODE, postcode?.trim())
        }
        if (country.isPresent()) {
            builder.withValue(CommonDataKinds.StructuredPostal.COUNTRY, country?.trim())
        }
        // Type and label are set on every update, whatever the other fields hold.
        builder.withTypeAndLabel(typeAndLabel)
        return builder.build()
    }

    companion object {
        @JvmField
        val UPDATE_ADDRESS_OPERATION = UpdateAddressOperation(
            1,
            PostalAddress::class.java,
            "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;",
            0
        )
    }
}
