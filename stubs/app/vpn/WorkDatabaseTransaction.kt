// Stand-in for AndroidX work's listener of the shared network callback (obfuscated app.vpn.WorkDatabaseTransaction).
package app.vpn

interface WorkDatabaseTransaction
