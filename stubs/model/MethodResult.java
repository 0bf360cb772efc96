// Stand-in for Flutter's MethodChannel.Result under the tree's model name (a subtype, since Java code names it).
package model;

public interface MethodResult extends io.flutter.plugin.common.MethodChannel.Result {
}
