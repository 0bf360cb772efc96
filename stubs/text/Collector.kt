// Stand-in name for kotlinx.coroutines' FlowCollector (named text.Collector in the tree).
package text

typealias Collector = kotlinx.coroutines.flow.FlowCollector<Any?>
