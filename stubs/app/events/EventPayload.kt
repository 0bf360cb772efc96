// Stand-in for a library event value handed to a listener holder (named app.events.EventPayload in the tree).
package app.events

open class EventPayload
