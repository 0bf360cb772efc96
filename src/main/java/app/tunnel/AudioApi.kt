package app.tunnel

/** The event stream of one tunnel service, kept by the bridge for each service. */
class AudioApi
