// Stand-in for a library status value handed to a listener holder (named app.events.update.StatusPayload in the tree).
package app.events.update

open class StatusPayload
