// Stand-in for a library's state reducer interface (named reducer.Reducer in the tree): reduce folds a value into the scope; apply maps one value.
package reducer

interface Reducer {
    fun reduce(scope: ReducerScope, value: Any?): Any?

    fun apply(obj: Any?): Any?
}
