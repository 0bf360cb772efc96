package app.autofill

import app.media3.MultiAdapter

/** The PasswordAutofillAndroidApi host side: MultiAdapter kind 10 over MainActivity. */
typealias AutofillSettingsApi = MultiAdapter
