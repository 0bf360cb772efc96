package app.contact.properties

import android.content.ContentProviderOperation
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.CommonDataKinds.Email as EmailKind
import android.provider.ContactsContract.CommonDataKinds.Event as EventKind
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Note as NoteKind
import android.provider.ContactsContract.CommonDataKinds.Phone as PhoneKind
import android.provider.ContactsContract.CommonDataKinds.Relation as RelationKind
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website as WebsiteKind
import app.contacts.ContactLink
import app.contacts.UpdateAddressOperation
import app.contacts.mapping.ContactTypeMapper

data class Phone(
    val number: String,
    val normalizedNumber: String? = null,
    override val label: Label = Label("mobile"),
    override val metadata: ContactLink? = null,
) : ContactProperty(PhoneKind.CONTENT_ITEM_TYPE) {
    override fun putValues(builder: ContentProviderOperation.Builder) {
        builder.withText(PhoneKind.NUMBER, number)
        builder.withText(PhoneKind.NORMALIZED_NUMBER, normalizedNumber)
    }

    override fun toJson() = jsonOf("number" to number, "normalizedNumber" to normalizedNumber)

    companion object {
        fun fromJson(json: Map<String, Any?>) = Phone(
            json["number"] as String? ?: "", json["normalizedNumber"] as String?,
            Label.fromJson(json, "mobile"), json.metadataOf(),
        )
    }
}

data class Email(
    val address: String,
    override val label: Label = Label("home"),
    override val metadata: ContactLink? = null,
) : ContactProperty(EmailKind.CONTENT_ITEM_TYPE) {
    override fun putValues(builder: ContentProviderOperation.Builder) = builder.withText(EmailKind.ADDRESS, address)

    override fun toJson() = jsonOf("address" to address)

    companion object {
        fun fromJson(json: Map<String, Any?>) =
            Email(json["address"] as String? ?: "", Label.fromJson(json, "home"), json.metadataOf())
    }
}

data class Address(
    val formattedAddress: String? = null,
    val street: String? = null,
    val poBox: String? = null,
    val neighborhood: String? = null,
    val city: String? = null,
    val region: String? = null,
    val postcode: String? = null,
    val country: String? = null,
    override val label: Label = Label("home"),
    override val metadata: ContactLink? = null,
) : ContactProperty(StructuredPostal.CONTENT_ITEM_TYPE) {
    override fun putValues(builder: ContentProviderOperation.Builder) {
        builder.withText(StructuredPostal.FORMATTED_ADDRESS, formattedAddress)
        builder.withText(StructuredPostal.STREET, street)
        builder.withText(StructuredPostal.POBOX, poBox)
        builder.withText(StructuredPostal.NEIGHBORHOOD, neighborhood)
        builder.withText(StructuredPostal.CITY, city)
        builder.withText(StructuredPostal.REGION, region)
        builder.withText(StructuredPostal.POSTCODE, postcode)
        builder.withText(StructuredPostal.COUNTRY, country)
    }

    override fun toJson() = jsonOf(
        "formattedAddress" to formattedAddress, "street" to street, "poBox" to poBox,
        "neighborhood" to neighborhood, "city" to city, "region" to region, "postcode" to postcode,
        "country" to country,
    )

    override fun toUpdateOperation() = UpdateAddressOperation.UPDATE_ADDRESS_OPERATION(this) as ContentProviderOperation

    companion object {
        fun fromJson(json: Map<String, Any?>) = Address(
            json["formattedAddress"] as String?, json["street"] as String?, json["poBox"] as String?,
            json["neighborhood"] as String?, json["city"] as String?, json["region"] as String?,
            json["postcode"] as String?, json["country"] as String?, Label.fromJson(json, "home"), json.metadataOf(),
        )
    }
}

data class Organization(
    val name: String? = null,
    val title: String? = null,
    val department: String? = null,
    val jobDescription: String? = null,
    val officeLocation: String? = null,
    override val metadata: ContactLink? = null,
) : ContactProperty(CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
    override val label: Label? get() = null

    override fun putValues(builder: ContentProviderOperation.Builder) {
        builder.withText(CommonDataKinds.Organization.COMPANY, name)
        builder.withText(CommonDataKinds.Organization.TITLE, title)
        builder.withText(CommonDataKinds.Organization.DEPARTMENT, department)
        builder.withText(CommonDataKinds.Organization.JOB_DESCRIPTION, jobDescription)
        builder.withText(CommonDataKinds.Organization.OFFICE_LOCATION, officeLocation)
    }

    override fun toJson() = jsonOf(
        "name" to name, "title" to title, "department" to department,
        "jobDescription" to jobDescription, "officeLocation" to officeLocation,
    )

    companion object {
        fun fromJson(json: Map<String, Any?>) = Organization(
            json["name"] as String?, json["title"] as String?, json["department"] as String?,
            json["jobDescription"] as String?, json["officeLocation"] as String?, json.metadataOf(),
        )
    }
}

data class Website(
    val url: String,
    override val label: Label = Label("homepage"),
    override val metadata: ContactLink? = null,
) : ContactProperty(WebsiteKind.CONTENT_ITEM_TYPE) {
    override fun putValues(builder: ContentProviderOperation.Builder) = builder.withText(WebsiteKind.URL, url)

    override fun toJson() = jsonOf("url" to url)

    companion object {
        fun fromJson(json: Map<String, Any?>) =
            Website(json["url"] as String? ?: "", Label.fromJson(json, "homepage"), json.metadataOf())
    }
}

/** An instant messaging handle; the label names the protocol. */
data class SocialMedia(
    val username: String,
    override val label: Label = Label("custom"),
    override val metadata: ContactLink? = null,
) : ContactProperty(Im.CONTENT_ITEM_TYPE) {
    override fun putValues(builder: ContentProviderOperation.Builder) {
        builder.withText(Im.DATA, username)
        val (protocol, custom) = ContactTypeMapper.toTypeAndLabel(label.type, label.customLabel, Im.CONTENT_ITEM_TYPE)
        builder.withValue(Im.PROTOCOL, protocol)
        builder.withText(Im.CUSTOM_PROTOCOL, custom)
    }

    override fun typeAndLabel(): Pair<Int, String>? = null

    override fun toJson() = jsonOf("username" to username)

    companion object {
        fun fromJson(json: Map<String, Any?>) =
            SocialMedia(json["username"] as String? ?: "", Label.fromJson(json, "custom"), json.metadataOf())
    }
}

/** A date; without a year it is stored as --MM-dd. */
data class Event(
    val year: Int?,
    val month: Int,
    val day: Int,
    override val label: Label = Label("birthday"),
    override val metadata: ContactLink? = null,
) : ContactProperty(EventKind.CONTENT_ITEM_TYPE) {
    override fun putValues(builder: ContentProviderOperation.Builder) {
        val date = "%02d-%02d".format(month, day)
        builder.withValue(EventKind.START_DATE, if (year != null) "%04d-$date".format(year) else "--$date")
    }

    override fun toJson() = jsonOf("year" to year, "month" to month, "day" to day)

    companion object {
        fun fromJson(json: Map<String, Any?>) = Event(
            (json["year"] as Number?)?.toInt(), (json["month"] as Number).toInt(), (json["day"] as Number).toInt(),
            Label.fromJson(json, "birthday"), json.metadataOf(),
        )
    }
}

data class Relation(
    val name: String,
    override val label: Label = Label("custom"),
    override val metadata: ContactLink? = null,
) : ContactProperty(RelationKind.CONTENT_ITEM_TYPE) {
    override fun putValues(builder: ContentProviderOperation.Builder) = builder.withText(RelationKind.NAME, name)

    override fun toJson() = jsonOf("name" to name)

    companion object {
        fun fromJson(json: Map<String, Any?>) =
            Relation(json["name"] as String? ?: "", Label.fromJson(json, "custom"), json.metadataOf())
    }
}

data class Note(val text: String, override val metadata: ContactLink? = null) :
    ContactProperty(NoteKind.CONTENT_ITEM_TYPE) {
    override val label: Label? get() = null

    override fun putValues(builder: ContentProviderOperation.Builder) = builder.withText(NoteKind.NOTE, text)

    override fun toJson() = jsonOf("note" to text)

    companion object {
        fun fromJson(json: Map<String, Any?>) = Note(json["note"] as String? ?: "", json.metadataOf())
    }
}
