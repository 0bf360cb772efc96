// Stand-in for Flutter's FlutterLoader init holder (named engine.EngineHolder in the tree): the FlutterJNI to prefetch with.
package engine

class EngineHolder(@JvmField val jni: Any?)
