// Stand-in for AndroidX work's ConstraintListener (obfuscated ListenerCallback).
package app.constraint

interface ListenerCallback
