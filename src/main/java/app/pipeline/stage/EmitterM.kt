/*
 * Accepts any value, ignores it and the scope, and returns null.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

class EmitterM : DoneCountKeysKt<Any?> {
  override fun emit(value: Any?, scope: Scope<in Context>): Nothing? =
    null
}
