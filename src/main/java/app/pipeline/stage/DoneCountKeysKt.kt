/*
 * Contract for receiving one T value, together with a scope, per emit call.
 */
package app.pipeline.stage

import runtime.Context
import runtime.callback.Scope

interface DoneCountKeysKt<T> {
  fun emit(value: T, scope: Scope<in Context>): Any?
}
