// Stand-in for Firebase's ComponentContainer (named components.ComponentContainer): single and set lookups together.
package components;

public interface ComponentContainer extends DependencyContainer, ComponentLookup {
}
