// Stand-in for the paging library's load state holder (paging.PagingState): pageBox holds the current page state.
package paging

class PagingState(@JvmField var pageBox: box.ValueBox?)
