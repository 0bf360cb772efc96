/*
 * Gives the core event type its name as an alias of JsonElement.
 */
package app.core2

typealias CoreEvent = app.galvetra.JsonElement
