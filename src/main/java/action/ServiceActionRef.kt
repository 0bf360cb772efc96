package action

typealias ServiceActionRef = app.reference.ActionFunctionReference
