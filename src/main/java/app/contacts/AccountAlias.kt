package app.contacts

typealias Account = app.account.Account
