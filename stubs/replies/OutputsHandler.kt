// Stand-in for a plugin's outputs event stream handler (named replies.OutputsHandler).
package replies

open class OutputsHandler : streams.StreamHandler()
