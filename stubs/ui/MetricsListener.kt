// Stand-in for the listener a window-metrics update is given (named ui.MetricsListener in the tree).
package ui

interface MetricsListener
