// Stand-in for kotlinx.coroutines' IO scheduler (project copy scheduling.IoScheduler = dispatchers.IoDispatcher).
package scheduling

typealias IoScheduler = dispatchers.IoDispatcher
