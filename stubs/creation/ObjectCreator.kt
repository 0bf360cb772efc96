// Stand-in name for Gson's ObjectConstructor (named creation.ObjectCreator in the tree).
package creation

typealias ObjectCreator = com.google.gson.internal.ObjectConstructor<Any?>
