package supply

/** Supplies the value it was built with: the power manager (kind 19) or the engine's load failure (kind 20) of the Xray service. */
class ConstantSupplier(val value: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = value
}
