// Stand-in for Firebase's ComponentFactory that builds from set lookups (named components.BindingProvider).
package components;

public interface BindingProvider {
    Object provideBindings(ComponentLookup lookup);
}
