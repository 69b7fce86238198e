/*
 * Sink whose emit returns the given value unchanged, ignoring scope even when null.
 */
package app.pipeline.stage

import app.pipeline.stage.Visitor.Sink as DoneCountKeysKt
class SinkAdapterE : DoneCountKeysKt<Any?> {

    override fun emit(value: Any?, scope: Visitor.Node.Scope?): Any? {
        return value
    }
}
