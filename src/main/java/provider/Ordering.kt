package provider

/** Entries whose [isFirst] is true come first; the sort is stable, so the rest keep their order. */
fun <T> List<T>.orderedBy(isFirst: (T) -> Boolean?): List<T> = sortedBy { if (isFirst(it) == true) 0 else 1 }
