// Stand-in for Compose runtime's SlotReader (named app.slots.GroupReader; joined to app.tooling.SlotTable.Reader).
package app.slots

typealias GroupReader = app.tooling.SlotTable.Reader
