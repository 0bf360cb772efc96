// Stand-in for a Compose runtime type used only as a field type (obfuscated K0.w0).
package K0

class w0
