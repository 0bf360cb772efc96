// Stand-in for Firebase's ComponentFactory (named components.InstanceFactory).
package components;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
