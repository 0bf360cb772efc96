// Stand-in for AndroidX appcompat's Toolbar.OnMenuItemClickListener under its obfuscated name r.w0.
package r

interface w0
