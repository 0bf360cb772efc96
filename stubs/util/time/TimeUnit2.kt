// Stand-in for the time unit a duration converter is given (named util.time.TimeUnit2 in the tree): alias of java.util.concurrent.TimeUnit.
package util.time

typealias TimeUnit2 = java.util.concurrent.TimeUnit
