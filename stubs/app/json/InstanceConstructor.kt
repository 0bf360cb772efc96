// Stand-in for Gson's ObjectConstructor (named app.json.InstanceConstructor).
package app.json

interface InstanceConstructor {
    fun construct(): Any
}
