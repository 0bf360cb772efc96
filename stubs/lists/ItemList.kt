// Stand-in for a library's growable item list (named lists.ItemList in the tree).
package lists

class ItemList : java.util.ArrayList<Any?>()
