// Stand-in for the shrunk name of the app's call input record (obfuscated R6.m_2): the same class as app.call3.NativeInput.
package R6

typealias m_2 = app.call3.NativeInput
