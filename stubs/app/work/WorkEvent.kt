// Stand-in for a library event (named app.work.WorkEvent) that its queue handles on the queue's executor.
package app.work

interface WorkEvent
