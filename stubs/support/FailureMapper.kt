// Stand-in for kotlin.ResultKt.createFailure (named support.FailureMapper), one with app.core2.FailureMapper.
package support

typealias FailureMapper = app.core2.FailureMapper
