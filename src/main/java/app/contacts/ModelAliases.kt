/*
 * Lets this package use the property classes under these names, with PostalAddress standing for
 * Address.
 */
package app.contacts

typealias Email = app.contact.properties.Email
typealias Event = app.contact.properties.Event
typealias Note = app.contact.properties.Note
typealias Organization = app.contact.properties.Organization
typealias PostalAddress = app.contact.properties.Address
typealias Relation = app.contact.properties.Relation
typealias SocialMedia = app.contact.properties.SocialMedia
