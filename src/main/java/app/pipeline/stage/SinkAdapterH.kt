package app.pipeline.stage

class SinkAdapterH : DoneCountKeysKt<Any?> {

    /**
     * Returns value unchanged, null included, and never reads scope.
     */
    override fun emit(value: kotlin.Any?, scope: Visitor.Node.Scope?): kotlin.Any? {
        return value
    }
}
