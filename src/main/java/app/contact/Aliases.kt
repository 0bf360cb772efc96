/*
 * Lets this package refer to the account, photo and name classes by these names.
 */
package app.contact

typealias Account = app.account.Account
typealias PhotoData = app.contact.properties.Photo
typealias ContactSource = app.contact.properties.Name
