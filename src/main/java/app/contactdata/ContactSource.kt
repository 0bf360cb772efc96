/*
 * Gives the structured name class another name in this package.
 */
package app.contactdata

typealias ContactSource = app.contact.properties.Name
