package app.call2

/** An application that hosts the Flutter engine the call core starts (the standard flavor's application). */
interface FlutterHost
