// Stand-in for a Dagger-provided dependency (named app.deps.ProvidedDependency).
package app.deps

open class ProvidedDependency
