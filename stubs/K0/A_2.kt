// Stand-in for a Compose restart lambda (obfuscated K0.A_2): holds the arguments of the group to
// recompose; this composer composes once and never calls it.
package K0

class A_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Int, @JvmField val d: Int) :
    Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {}
}
