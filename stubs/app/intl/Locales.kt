// Stand-in names for Compose text's Locale and LocaleList (named app.intl.LocaleHolder / LocaleSet in the tree): aliases of the obfuscated stand-ins N1.a_2 and N1.b_2.
package app.intl

typealias LocaleHolder = N1.a_2

typealias LocaleSet = N1.b_2
