package app.call2

/** The context-bound values (the app flag, the installer), as the call helper names them. */
typealias FunctionProvider = ProvidedValue

/** The fault-rule resolver the journal consults, as the call helper names it. */
typealias FaultBatchService = DispatchAdapter
