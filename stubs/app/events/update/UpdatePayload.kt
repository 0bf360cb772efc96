// Stand-in for a library update value handed to a listener holder (named app.events.update.UpdatePayload in the tree).
package app.events.update

open class UpdatePayload
