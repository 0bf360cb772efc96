// Stand-in for AndroidX work's Clock (named app.work.Metrics in the tree): the time source a delayed-work tracker is given.
package app.work

interface Metrics
