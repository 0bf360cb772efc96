/*
 * Abstract base holding a version and two identity hashes, with hooks that each take a V4.a_2. One
 * constructor fixes version at 0 and takes the legacy hash from R2.d_2(), while the other sets all
 * three from strings.
 */
package app.dispatch2

import app.call.OperationGuard

public abstract class SchemaCallback {
    public var version: Int
    /**
     * This is typed Any so it can hold either the R2.h_2 or a String.
     */
    public val identityHash: Any
    public val legacyIdentityHash: Any
    public constructor(identityHash: R2.h_2) {
        version = 0
        legacyIdentityHash = R2.d_2()
        this.identityHash = identityHash
    }

    public constructor(version: Int, identityHash: String, legacyIdentityHash: String) {
        this.version = version
        this.identityHash = identityHash
        this.legacyIdentityHash = legacyIdentityHash
    }

    public abstract fun handleCreate(database: V4.a_2)
    public abstract fun handleUpgrade(database: V4.a_2)
    public abstract fun handleDowngrade(database: V4.a_2)
    public abstract fun handleOpen(database: V4.a_2)
    public abstract fun handlePreMigrate(database: V4.a_2)
    public abstract fun handlePostMigrate(database: V4.a_2)
    public abstract fun validateSchema(database: V4.a_2): OperationGuard
}
