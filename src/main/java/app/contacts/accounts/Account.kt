/*
 * Lets this package refer to the account class by this name.
 */
package app.contacts.accounts

typealias Account = app.account.Account
