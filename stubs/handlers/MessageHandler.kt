// Stand-in for a library's message Handler (named handlers.MessageHandler in the tree).
package handlers

typealias MessageHandler = android.os.Handler
