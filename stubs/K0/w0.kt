// Stand-in for the report state of the call-state poller (obfuscated K0.w0): the consent.ConsentState it stands for.
package K0

open class w0 : consent.ConsentState()
