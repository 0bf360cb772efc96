// Stand-in for the protobuf-lite enum interface (Internal.EnumLite, named app.core2.CodedValue in the tree): each constant's wire number.
package app.core2;

public interface CodedValue {
    int getCode();
}
