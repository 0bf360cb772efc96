// Stand-in for Compose's ComposeNodeLifecycleCallback (obfuscated K0.j_2).
package K0

interface j_2
