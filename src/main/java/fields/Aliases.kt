package fields

typealias PhoneNumber = app.contact.properties.Phone
typealias Email = app.contact.properties.Email
typealias PhotoData = app.contact.properties.Photo
typealias ContactSource = app.contact.properties.Name
