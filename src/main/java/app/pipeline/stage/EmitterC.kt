/*
 * Emit takes any value, including null, and always returns null.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

class EmitterC : DoneCountKeysKt<Any?> {
  override fun emit(value: Any?, scope: Scope<in Context>): Nothing? =
    null
}
