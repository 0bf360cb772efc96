// Stand-in for Compose's text Locale (obfuscated N1.a_2, named app.intl.LocaleHolder in the tree): a = the platform locale.
package N1

import java.util.Locale

data class a_2(@JvmField val a: Locale)
