// Stand-in for an obfuscated library exception (te.e_2) that SnapshotSupport.reportFailure hands to its callback as a failed Result.
package te;

public class e_2 extends Exception {
}
