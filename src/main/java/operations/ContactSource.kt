package operations

typealias ContactSource = app.contact.properties.Name
