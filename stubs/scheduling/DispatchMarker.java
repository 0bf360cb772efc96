// Stand-in for the measurement service's scheduling marker (named scheduling.DispatchMarker): only passed along.
package scheduling;

public final class DispatchMarker {
}
