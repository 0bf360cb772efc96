// Stand-in for a library's instance spec (named vpn.keywrap.Task2 in the tree): the input and settings an instance is made from.
package vpn.keywrap

class Task2(@JvmField val input: Any?, @JvmField val settings: Any?)
