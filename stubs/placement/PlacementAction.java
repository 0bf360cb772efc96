// Stand-in for Play services' Api.Client (named placement.PlacementAction in the tree): a client connection that can be dropped.
package placement;

public interface PlacementAction {
    void disconnect();
}
