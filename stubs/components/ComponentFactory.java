// Stand-in for Firebase's typed ComponentFactory (named components.ComponentFactory).
package components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
