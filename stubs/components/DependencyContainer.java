// Stand-in for Firebase's ComponentContainer (named components.DependencyContainer): looks up a dependency by qualified key.
package components;

public interface DependencyContainer {
    Object get(QualifiedKey key);
}
