// Stand-in for a loader host (obfuscated LoaderHolder) whose only use here is to make a fresh id.
package loaders

class LoaderHolder
