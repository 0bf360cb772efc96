// Stand-in for Firebase encoders' DataEncoder (named app.encoders.DataEncoder in the tree): the configuration it encodes with.
package app.encoders

class DataEncoder(@JvmField val config: Any?)
