package callbridge

import app.factory.IndexedFactory

/** The call Flutter API (native calls Dart): onInputs goes out with this codec. */
object CallNativeFlutterApi {
    val codec: Lazy<Any> = lazy(IndexedFactory(21))
}
