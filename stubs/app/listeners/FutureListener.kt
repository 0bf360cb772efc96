// Stand-in for Guava's FutureCallback listener role (named app.listeners.FutureListener).
package app.listeners

interface FutureListener
