/*
 * Its emit discards the value and scope and always returns null.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

class EmitterQ : DoneCountKeysKt<Any?> {
  override fun emit(value: Any?, scope: Scope<in Context>): Nothing? =
    null
}
