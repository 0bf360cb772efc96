// Stand-in for a Dagger factory product wrapping its dependency (named app.deps.DependencyWrapper).
package app.deps

class DependencyWrapper(@JvmField val dependency: ProvidedDependency)
