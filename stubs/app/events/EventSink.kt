// Stand-in for the event sink a DispatchFunction1 case feeds (named app.events.EventSink / SinkTask): the event queue under another name.
package app.events

typealias EventSink = app.dispatch.EventQueue

typealias SinkTask = app.dispatch.EventTask
