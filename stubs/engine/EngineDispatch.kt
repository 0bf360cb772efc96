// Stand-in for Flutter's FlutterLoader background init task (named engine.EngineDispatch in the tree).
package engine

class EngineDispatch(@JvmField val holder: Any?)
