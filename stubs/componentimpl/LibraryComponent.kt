// Stand-in for a Firebase component (named componentimpl.LibraryComponent) that a component factory makes.
package componentimpl

class LibraryComponent
