package app.pipeline.stage

class SinkAdapterE : DoneCountKeysKt<Any?> {

    /**
     * Returns value unchanged, null included, and never reads scope.
     */
    override fun emit(value: Any?, scope: Visitor.Node.Scope?): Any? {
        return value
    }
}
