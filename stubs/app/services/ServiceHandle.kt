// Stand-in for the Play services handle type (obfuscated) that a DelegateAdapter case wraps after a null check.
package app.services

interface ServiceHandle
