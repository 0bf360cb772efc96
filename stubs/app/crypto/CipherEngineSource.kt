// Stand-in for Tink's EngineWrapper (named app.crypto.CipherEngineSource): makes a JCE engine by algorithm.
package app.crypto

interface CipherEngineSource {
    fun getInstance(algorithm: String): Any
}
