// Stand-in for the record plugin's RecordStateStreamHandler (named statestream.StateStreamHandler).
package statestream

class StateStreamHandler : streams.StreamHandler()
