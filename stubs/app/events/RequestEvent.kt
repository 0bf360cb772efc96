// Stand-in for AndroidX credentials' credential response (named app.events.RequestEvent in the tree): what a finished request hands its callback.
package app.events

interface RequestEvent
