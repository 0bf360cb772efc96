package selection

/** The Data mime types a load asks for. */
typealias InputTypeSet = Set<String>

/** The Data columns a load reads. */
typealias IdList = List<String>
