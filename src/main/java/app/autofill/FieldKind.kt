package app.autofill

/** What a login form field holds. */
enum class FieldKind {
    USERNAME,
    EMAIL,
    PASSWORD,
}
