package app.contacts

import android.content.ContentProviderOperation
import app.contact.properties.ContactProperty
import app.contact.properties.Phone
import app.contact.properties.Website

/** Getters give the content of a row that an update compares (all but its metadata); setters give the update of a kept row. */
abstract class RowContentGetter<T : ContactProperty> : (T) -> Map<String, Any?> {
    override fun invoke(row: T): Map<String, Any?> = row.toJson() - "metadata"
}

abstract class RowUpdateSetter<T : ContactProperty> : (T) -> ContentProviderOperation {
    override fun invoke(row: T): ContentProviderOperation = row.toUpdateOperation()
}

class PhoneGetter private constructor() : RowContentGetter<Phone>() { companion object { @JvmField val INSTANCE = PhoneGetter() } }
class PhoneSetter private constructor() : RowUpdateSetter<Phone>() { companion object { @JvmField val INSTANCE = PhoneSetter() } }
class EmailGetter private constructor() : RowContentGetter<Email>() { companion object { @JvmField val INSTANCE = EmailGetter() } }
class EmailSetter private constructor() : RowUpdateSetter<Email>() { companion object { @JvmField val INSTANCE = EmailSetter() } }
class AddressGetter private constructor() : RowContentGetter<PostalAddress>() { companion object { @JvmField val INSTANCE = AddressGetter() } }
class AddressSetter private constructor() : RowUpdateSetter<PostalAddress>() { companion object { @JvmField val INSTANCE = AddressSetter() } }
class OrganizationGetter private constructor() : RowContentGetter<Organization>() { companion object { @JvmField val INSTANCE = OrganizationGetter() } }
class OrganizationSetter private constructor() : RowUpdateSetter<Organization>() { companion object { @JvmField val INSTANCE = OrganizationSetter() } }
class WebsiteGetter private constructor() : RowContentGetter<Website>() { companion object { @JvmField val INSTANCE = WebsiteGetter() } }
class WebsiteSetter private constructor() : RowUpdateSetter<Website>() { companion object { @JvmField val INSTANCE = WebsiteSetter() } }
class SocialMediaGetter private constructor() : RowContentGetter<SocialMedia>() { companion object { @JvmField val INSTANCE = SocialMediaGetter() } }
class SocialMediaSetter private constructor() : RowUpdateSetter<SocialMedia>() { companion object { @JvmField val INSTANCE = SocialMediaSetter() } }
class EventGetter private constructor() : RowContentGetter<Event>() { companion object { @JvmField val INSTANCE = EventGetter() } }
class EventSetter private constructor() : RowUpdateSetter<Event>() { companion object { @JvmField val INSTANCE = EventSetter() } }
class RelationGetter private constructor() : RowContentGetter<Relation>() { companion object { @JvmField val INSTANCE = RelationGetter() } }
class RelationSetter private constructor() : RowUpdateSetter<Relation>() { companion object { @JvmField val INSTANCE = RelationSetter() } }
class NoteGetter private constructor() : RowContentGetter<Note>() { companion object { @JvmField val INSTANCE = NoteGetter() } }
class NoteSetter private constructor() : RowUpdateSetter<Note>() { companion object { @JvmField val INSTANCE = NoteSetter() } }
