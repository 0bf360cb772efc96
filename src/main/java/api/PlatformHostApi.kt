package api

/** The Pigeon host API MainActivity sets up: the password autofill settings API. */
typealias PlatformHostApi = app.autofill.PasswordAutofillApi
