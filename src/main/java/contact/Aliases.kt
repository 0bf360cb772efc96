package contact

typealias PhysicalAddress = app.contact.properties.Address
typealias Organization = app.contact.properties.Organization
typealias Website = app.contact.properties.Website
typealias SocialMedia = app.contact.properties.SocialMedia
typealias Event = app.contact.properties.Event
typealias Relation = app.contact.properties.Relation
typealias Note = app.contact.properties.Note
typealias RawContactInfo = app.contact.RawContactInfo
typealias ContactAccount = app.contact.RawContactInfo
