// Stand-in for Guava's LazyLogger (obfuscated Ga.ClassLogger): the name of the class a logger is made for.
package Ga;

public final class ClassLogger {
    public final String name;

    public ClassLogger(Class<?> owner, int kind) {
        this.name = owner.getName();
    }
}
