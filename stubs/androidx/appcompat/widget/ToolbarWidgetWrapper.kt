// Stand-in for AndroidX appcompat's ToolbarWidgetWrapper: the decor toolbar an action bar drives (a = the Toolbar).
package androidx.appcompat.widget

class ToolbarWidgetWrapper(@JvmField val a: Toolbar)
