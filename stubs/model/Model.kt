// Stand-in for a library's model and the holder a factory wraps it in (model.Model, model.ModelHolder).
package model

interface Model

class ModelHolder(@JvmField val model: Model)
