/*
 * Sink whose emit returns the given value unchanged, ignoring scope even when null; kotlin.Any? is
 * the same type as Any?.
 */
package app.pipeline.stage

import app.pipeline.stage.Visitor.Sink as DoneCountKeysKt
class SinkAdapterH : DoneCountKeysKt<Any?> {

    override fun emit(value: kotlin.Any?, scope: Visitor.Node.Scope?): kotlin.Any? {
        return value
    }
}
