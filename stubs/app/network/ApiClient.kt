// Stand-in for PostHog's API client (named app.network.ApiClient; joined to api.CommandQueue).
package app.network

typealias ApiClient = api.CommandQueue
