// Stand-ins for Compose text's Locale and LocaleList (named app.intl.LocaleHolder / LocaleSet in the tree).
package app.intl

import java.util.Locale

data class LocaleHolder(val platformLocale: Locale)

data class LocaleSet(val localeList: List<LocaleHolder>)
