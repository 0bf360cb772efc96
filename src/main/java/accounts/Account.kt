package accounts

typealias Account = app.account.Account
