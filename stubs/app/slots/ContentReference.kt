// Stand-in for Compose runtime's MovableContentStateReference (named app.slots.ContentReference).
package app.slots

class ContentReference(@JvmField val content: Any?, @JvmField val parameter: Any?)
